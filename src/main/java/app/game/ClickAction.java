/*
 * Dialog click listener whose code picks the action: 0 ignores the click, 1 stores the clicked
 * index in an AtomicInteger payload, 2 runs a PendingAction, and any other code opens a fixed URI
 * with an InspectorMenu's context. The payload's type must match the code, or the cast fails.
 */
package app.game;

import android.content.DialogInterface;
import android.net.Uri;

import java.util.concurrent.atomic.AtomicInteger;

import adruntime.AdRuntime;
import adutil.AdUtil;
import adutil.InspectorMenu;
import adutil.PendingAction;

public final class ClickAction implements DialogInterface.OnClickListener {
   public final int code;
   public final Object payload;

   public ClickAction(int code, Object payload) {
      this.code = code;
      this.payload = payload;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      int action = this.code;
      Object target = this.payload;
      switch(action) {
      case 0:
         return;
      case 1:
         ((AtomicInteger)target).set(which);
         return;
      case 2:
         ((PendingAction)target).execute();
         return;
      default:
         AdUtil util = AdRuntime.instance.util;
         AdUtil.openUri(((InspectorMenu)target).context, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
      }
   }
}
