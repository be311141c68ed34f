/*
 * Runnable that carries a SenderService and a report id into Format.startSending. Its getClass()
 * call throws a NullPointerException before sending if the service is null.
 */
package reporting;

import app.format.Format;

import org.acra.sender.SenderService;

public final class SenderStartTask implements Runnable {
   public final SenderService service;
   public final String reportId;

   public SenderStartTask(SenderService service, String reportId) {
      this.service = service;
      this.reportId = reportId;
   }

   @Override
   public final void run() {
      Object lock = SenderService.o;
      SenderService sender = this.service;
      sender.getClass();
      Format.startSending(sender, reportId);
   }
}
