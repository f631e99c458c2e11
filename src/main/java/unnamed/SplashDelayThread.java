/*
 * Background thread that keeps the splash screen up for splashDuration milliseconds, then starts
 * the home screen and finishes the splash.
 */
package unnamed;

import android.content.Intent;

import com.vellafen.groopic.HomeScreenActivity;
import com.vellafen.groopic.SplashScreenActivity;

public final class SplashDelayThread extends Thread {
    private SplashScreenActivity delayMillis;
	private final SplashScreenActivity host;

	public SplashDelayThread(SplashScreenActivity delay, SplashScreenActivity host) {
		this.delayMillis = delay;
		this.host = host;
	}

	@Override
	public final void run() {
		try {
			synchronized (this) {
				wait(delayMillis.splashDuration);
			}
		} catch (InterruptedException ie) {
			// Although this returns on interrupt, the finally block still launches the home screen
			// and finishes the splash.
			return;
		} finally {
			Intent mainIntent = new Intent(host, HomeScreenActivity.class);
			delayMillis.startActivity(mainIntent);
			delayMillis.finish();
		}
	}
}
