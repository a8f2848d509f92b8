package com.purplebrain.adbuddiz.sdk.mraid;

import android.webkit.WebView;

import com.purplebrain.adbuddiz.sdk.util.SdkLog;
import com.purplebrain.adbuddiz.sdk.util.StreamUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Calls the page's mraid object; calls made before the page has loaded wait for it.
 */
public final class MraidBridge {

	private final WebView webView;
	/**
	 * Scripts queued until the page loads. After that it is null, and calls go straight to the
	 * page.
	 */
	private List<String> waiting = new ArrayList<String>();

	public MraidBridge(WebView webView) {
		this.webView = webView;
	}

	/**
	 * Calls the function of the page's mraid object with the arguments as JavaScript literals.
	 */
	public void invoke(String function, Object... args) {
		// Example: invoke("_setState", "default") runs mraid._setState("default").
		StringBuilder script = new StringBuilder("mraid.").append(function).append('(');
		for (int i = 0; i < args.length; i++) {
			script.append(i > 0 ? "," : "").append(literal(args[i]));
		}
		run(script.append(')').toString());
	}

	public void fireEvent(MraidEvent event, Object... args) {
		// The event's MRAID name comes first. Example: fireEvent(STATE_CHANGE, "hidden") runs
		// mraid._fireEvent("stateChange","hidden").
		Object[] eventArgs = new Object[args.length + 1];
		eventArgs[0] = event.mraidName;
		System.arraycopy(args, 0, eventArgs, 1, args.length);
		invoke("_fireEvent", eventArgs);
	}

	/**
	 * Runs the calls that waited for the page, as one script; a later load has none waiting.
	 */
	void onPageLoaded() {
		List<String> scripts = this.waiting;
		this.waiting = null;
		if (scripts != null && !scripts.isEmpty()) {
			// Joined with ';' so the queued calls run in their original order in one evaluation.
			this.webView.evaluateJavascript(String.join(";", scripts), null);
		}
	}

	private void run(String script) {
		if (this.waiting != null) {
			this.waiting.add(script);
		} else {
			this.webView.evaluateJavascript(script, null);
		}
	}

	private static String literal(Object value) {
		// Numbers and booleans go in bare. Everything else becomes a quoted string, and null
		// becomes "null".
		if (value instanceof Number || value instanceof Boolean) {
			return value.toString();
		}
		StringBuilder quoted = new StringBuilder("\"");
		for (char c : String.valueOf(value).toCharArray()) {
			// Escaped so the value cannot end the string literal early.
			if (c == '"' || c == '\\') {
				quoted.append('\\').append(c);
			} else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
				quoted.append(String.format("\\u%04x", (int) c));
			} else {
				quoted.append(c);
			}
		}
		return quoted.append('"').toString();
	}

	/**
	 * Puts the MRAID script, the resource beside this class, into the page.
	 */
	public static void attach(WebView webView) {
		// Any failure is only logged, and the page is left without the script.
		try (InputStream stream = MraidBridge.class.getResourceAsStream("mraid.js")) {
			webView.evaluateJavascript(StreamUtil.readString(stream), null);
		} catch (Exception e) {
			SdkLog.error("MraidBridge.attach()", e);
		}
	}
}
