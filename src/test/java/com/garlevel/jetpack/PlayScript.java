package com.garlevel.jetpack;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The game's start: runs JetPackMidlet in Robolectric on a script of input, one step a line:
 * tap X Y, drag X1 Y1 X2 Y2, hold X Y MS, back, wait MS, shot NAME. It prints the game state after
 * each step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Host.SCREEN)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayScript {

	/**
	 * args[0] is the script path. JUnit builds the test object itself, so the path reaches it
	 * through a system property. The exit status is 0 only when play passes.
	 */
	public static void main(String[] args) {
		System.setProperty("play.script", args[0]);
		Result result = new JUnitCore().run(PlayScript.class);
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		// The leak warnings of a debug build's stderr would bury the states printed here.
		dalvik.system.CloseGuard.setEnabled(false);
		Host host = Host.start();
		System.out.println("started: state " + host.state());
		// The whole script is read before the first step runs.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("play.script")))) {
			String[] w = line.trim().split("\\s+");
			// A blank line splits to one empty word. Such lines, and lines starting with #, are
			// skipped.
			if (w[0].isEmpty() || w[0].startsWith("#")) {
				continue;
			}
			switch (w[0]) {
			case "tap":
				host.tap(i(w[1]), i(w[2]));
				break;
			case "drag":
				host.drag(i(w[1]), i(w[2]), i(w[3]), i(w[4]));
				break;
			case "hold":
				host.hold(i(w[1]), i(w[2]), i(w[3]));
				break;
			case "back":
				host.back();
				break;
			case "wait":
				host.waitMs(i(w[1]));
				break;
			case "shot":
				System.out.println("picture: " + host.shot(w[1]));
				break;
			default:
				// An unknown step fails the test, so the exit status is 1.
				throw new IllegalArgumentException("unknown step: " + line);
			}
			System.out.println(line.trim() + ": state " + host.state());
		}
	}

	private static int i(String s) {
		// A word that is not a number throws NumberFormatException, and a missing word throws
		// ArrayIndexOutOfBoundsException.
		return Integer.parseInt(s);
	}
}
