/*
 * Runs the busybox command on a thread that the constructor starts, reads its output line by line
 * until a line holds a digit, then closes the reader and ends the process. Nothing is returned or
 * stored, and any failure, such as the command being absent, is swallowed.
 */
package in.dordetor.scorpion.billsubmission.root_check;

import android.app.Activity;

import java.util.Scanner;

public class CheckBusyBox implements Runnable {

	/**
	 * Static, so each new instance overwrites the activity held for all of them; run never reads
	 * it.
	 */
	private static Activity activity;
	public Thread t;

	public CheckBusyBox(Activity activity) {
		CheckBusyBox.activity = activity;
		this.t = new Thread(this, "CheckBusyBox");
		// The check begins as soon as the object is built, so callers need no separate start call.
		this.t.start();
	}

	@Override
	public void run() {
		busybox();
	}

	// check busybox

	private static void busybox() {
		try {
			Process process = Runtime.getRuntime().exec("busybox");
			Scanner s = new Scanner( process.getInputStream() );
			try {
				// The label lets the inner break leave both loops at the first digit found,
				// skipping the rest of the output.
				lines:
				while ( s.hasNextLine() ) {
					char[] array = s.nextLine().toCharArray();
					for ( char c : array ) {
						if ( Character.isDigit( c ) ) {
							break lines;
						} 
					}
				}
			} finally {
				s.close();
				// Runs in the finally block so the child process is ended even when reading
				// throws.
				process.destroy();
			}
		}
		catch( Exception e ) {}

	}

}
