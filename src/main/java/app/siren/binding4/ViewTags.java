/*
 * Keeps per-view binding state in view tags keyed by ViewIds: a string key, a text watcher and two
 * lists of registered listeners. The list getters create and store an empty list on first access,
 * so callers can add to the returned list directly and the change stays on the view.
 * addEventListener records pairs of event id and listener so that removeEventListeners can later
 * unregister each one from the context and empty the list; unbindEventTargets does the same for
 * queued SirenTarget entries.
 */
package app.siren.binding4;

import android.text.TextWatcher;
import android.view.View;

import app.databinding2.BindingContext;

import it.galrivex.mobile.commonassets.ViewIds;
import it.galrivex.mobile.commonassets.util.ObjectPair;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Helpers that keep binding data in the tags of a view.
 */
public abstract class ViewTags {

  public static void setStringTag(View view, String tag) {
    view.setTag(ViewIds.viewKeyTag, tag);
  }

  public static String getStringTag(View view) {
    Object tag = view.getTag(ViewIds.viewKeyTag);
    // A tag under this key that is not a String is treated as absent.
    return (tag instanceof String) ? (String) tag : null;
  }

  public static void setTextWatcher(View target, TextWatcher watcher) {
    target.setTag(ViewIds.textWatcherTag, watcher);
  }

  public static TextWatcher getTextWatcher(View target) {
    return (TextWatcher) target.getTag(ViewIds.textWatcherTag);
  }

  public static List getClickBindings(View target) {
    List l = (List) target.getTag(ViewIds.clickBindingsTag);
    if (l == null) {
      l = new ArrayList();
      target.setTag(ViewIds.clickBindingsTag, l);
    }

    return l;
  }

  public static List getEventBindings(View target) {
    List l = (List) target.getTag(ViewIds.eventBindingsTag);
    if (l == null) {
      l = new ArrayList();
      target.setTag(ViewIds.eventBindingsTag, l);
    }

    return l;
  }

  public static void addEventListener(final View target,
      final String eventId,
      final BindingContext.ActionListener listener) {
    ObjectPair pair = new ObjectPair(eventId, listener);
    List targets = getClickBindings(target);
    targets.add(pair);
  }

  public static void removeEventListeners(final BindingContext context, final View target) {
    List bindings = getClickBindings(target);
    Iterator itr = bindings.iterator();
    // Each recorded pair is unregistered from the context by its event id; the list is cleared
    // only after the loop, not while iterating.
    while (itr.hasNext()) {
      ObjectPair pair = (ObjectPair) itr.next();
      String eventId = (String) pair.first();
      BindingContext.ActionListener listener = (BindingContext.ActionListener) pair.second();
      context.removeListener(eventId, listener);
    }

    bindings.clear();
  }

  /**
   * Each queued SirenTarget is unbound from each of its target names with its action; the list is
   * emptied afterwards.
   */
  public static void unbindEventTargets(final BindingContext context, final View target) {
    List bindings = getEventBindings(target);
    Iterator itr = bindings.iterator();
    SirenViewBinder.SirenTarget listener = null;
    while (itr.hasNext()) {
      listener = (SirenViewBinder.SirenTarget) itr.next();
      Set targetIds = listener.getTargetNames();
      String targetId = null;
      Iterator idsItr = targetIds.iterator();
      while (idsItr.hasNext()) {
        targetId = (String) idsItr.next();
        context.unbindAction(targetId, listener.getActionLabel(), listener);
      }
    }

    bindings.clear();
  }

  public static String getViewKey(View view) {
    String key = ViewTags.getStringTag(view);
    // An explicit string key wins; otherwise the numeric view id is used as text, so id 42 gives
    // "42", and a view with NO_ID has a null key.
    if (key == null) {
      // resource id as key (native id)
      int resourceId = view.getId();
      if (resourceId != View.NO_ID) {
        key = String.valueOf(resourceId);
      }
    }
    return key;
  }
}
