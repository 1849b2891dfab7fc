package com.garlevel.facebook;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for the sign-in SDK: authorize completes at once with a made-up access token, and a
 * request takes the post without any network.
 */
public class Facebook {

	private final String appId;
	private String accessToken;

	public Facebook(String appId) {
		this.appId = appId;
	}

	/**
	 * Calls onComplete before returning and ignores activity and permissions. The SDK's authorize
	 * first has the user log in.
	 */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		accessToken = appId + ":" + UUID.randomUUID();
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	/**
	 * Takes the post as sent when it carries the token that authorize handed out.
	 */
	public String request(String graphPath, Bundle params, String httpMethod) throws IOException {
		// No request goes out, unlike the SDK, which sends it to the Graph API. The reply is a
		// made-up id.
		if (accessToken == null || !accessToken.equals(params.getString("access_token"))) {
			throw new IOException("not authorized");
		}
		Log.i("Facebook", httpMethod + " " + graphPath + ": " + params.getString("description"));
		return "{\"id\":\"" + UUID.randomUUID() + "\"}";
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
