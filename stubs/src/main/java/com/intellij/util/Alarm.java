// Stand-in for the host IDE platform: runs requests after a delay on the event thread until it is disposed (with its parent).
package com.intellij.util;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.Disposer;

import javax.swing.Timer;
import java.util.ArrayList;
import java.util.List;

public class Alarm implements Disposable {
  private final List<Timer> timers = new ArrayList<>();
  private volatile boolean disposed;

  public Alarm(Disposable parentDisposable) {
    Disposer.register(parentDisposable, this);
  }

  /**
   * The modality state is ignored in this stub, unlike the platform Alarm, which waits until that
   * modality allows the request.
   */
  public void addRequest(Runnable request, int delayMillis, ModalityState modalityState) {
    synchronized (timers) {
      if (disposed) return;
      Timer timer = new Timer(delayMillis, null);
      timer.addActionListener(e -> {
        synchronized (timers) {
          timers.remove(timer);
        }
        if (!disposed) request.run();
      });
      timer.setRepeats(false);
      timers.add(timer);
      timer.start();
    }
  }

  public boolean isDisposed() {
    return disposed;
  }

  @Override
  public void dispose() {
    synchronized (timers) {
      disposed = true;
      timers.forEach(Timer::stop);
      timers.clear();
    }
  }
}
