/*
 * Binds the fragment_chat_item layout: a LinearLayout root with the TextViews textHour,
 * textMessage and textSender. inflate inflates the root and attaches it if asked, then bind finds
 * the three children and builds the holder. cardChat is the root view itself, so it is cast up
 * front instead of being looked up, and cardChat and getRoot return the same object.
 */
package net.midemex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.midemex.R;

public final class FragmentChatItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as rootView.
   */
  @NonNull
  public final LinearLayout cardChat;

  @NonNull
  public final TextView textHour;

  @NonNull
  public final TextView textMessage;

  @NonNull
  public final TextView textSender;

  private FragmentChatItemBinding(@NonNull final LinearLayout rootView,
      @NonNull final LinearLayout cardChat, @NonNull final TextView textHour,
      @NonNull final TextView textMessage, @NonNull final TextView textSender) {
    this.rootView = rootView;
    this.cardChat = cardChat;
    this.textHour = textHour;
    this.textMessage = textMessage;
    this.textSender = textSender;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatItemBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // attachToParent true with a null parent throws NullPointerException at addView. Otherwise the
    // parent only supplies layout params to the inflater.
    final View root = inflater.inflate(R.layout.fragment_chat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatItemBinding bind(@NonNull final View rootView) {
    // Any missing child view breaks out to the error below.
    final LinearLayout cardChat = (LinearLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException instead of the missing-view error.
    int id;
    // id tracks the lookup in progress. For example, if textHour and textMessage exist but
    // textSender does not, the error names textSender.
    missingId: {
      id = R.id.textHour;
      final TextView textHour = ViewBindings.findChildViewById(rootView, id);
      if (textHour == null) {
        break missingId;
      }

      id = R.id.textMessage;
      final TextView textMessage = ViewBindings.findChildViewById(rootView, id);
      if (textMessage == null) {
        break missingId;
      }

      id = R.id.textSender;
      final TextView textSender = ViewBindings.findChildViewById(rootView, id);
      if (textSender == null) {
        break missingId;
      }

      return new FragmentChatItemBinding((LinearLayout) rootView, cardChat, textHour, textMessage,
          textSender);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
