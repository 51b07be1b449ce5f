// Stand-in for recyclerview-animators 2.x (jp.wasabeef:recyclerview-animators), whose support
// library era is not served: rows fade in when added and fade out when removed, which is what
// the support library's DefaultItemAnimator already does.
package jp.wasabeef.recyclerview.animators;

import android.support.v7.widget.DefaultItemAnimator;

public class FadeInAnimator extends DefaultItemAnimator {
}
