// Stand-in for merge.callback.MergeCallback, a helper of unknown origin with no public artifact:
// a Media for Mobile progress listener that calls onComplete() when the composed file is done.
package merge.callback;

import org.m4m.IProgressListener;

public abstract class MergeCallback implements IProgressListener {

    public abstract void onComplete();

    @Override
    public void onMediaDone() {
        onComplete();
    }

    @Override
    public void onMediaStart() {
    }

    @Override
    public void onMediaProgress(float progress) {
    }

    @Override
    public void onMediaPause() {
    }

    @Override
    public void onMediaStop() {
    }

    @Override
    public void onError(Exception exception) {
        exception.printStackTrace();
    }
}
