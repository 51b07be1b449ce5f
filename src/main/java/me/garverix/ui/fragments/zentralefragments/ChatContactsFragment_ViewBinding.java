/*
 * ButterKnife binding that fills the fragment's list and search view fields by id when constructed
 * and nulls them on unbind. Each lookup finds the id in the given view and casts it to the stated
 * class, naming the field in the error if it is absent.
 */
package me.garverix.ui.fragments.zentralefragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.garverix.R;
import me.garverix.ui.views.search.UserSearchView;

public class ChatContactsFragment_ViewBinding<T extends ChatContactsFragment> implements Unbinder {
  protected T target;

  public ChatContactsFragment_ViewBinding(T t, View view) {
    this.target = t;
    t.contactsListRecyclerView = Utils.findRequiredViewAsType(view, R.id.list_of_chats,
        "field 'contactsListRecyclerView'", RecyclerView.class);
    t.userSearchView = Utils.findRequiredViewAsType(view, R.id.live_chat_user_search_view,
        "field 'userSearchView'", UserSearchView.class);
  }

  @Override
  public final void unbind() {
    T t = this.target;
    // The target is nulled after the first unbind, so calling it again throws.
    if (t == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      t.contactsListRecyclerView = null;
      t.userSearchView = null;
      this.target = null;
    }
  }
}
