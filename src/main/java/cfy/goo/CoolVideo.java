/*
 * Starts VideoActivity with a "videoInfo" extra of "noP2P|url" or "isP2P|guid|format|server",
 * which the activity splits on "|".
 */
package cfy.goo;

import android.content.Intent;

public class CoolVideo {
	CFYContext theContext;

	public CoolVideo(CFYContext myContext, int thex, int they, int thewidth, int theheight, int therotation) {
		theContext = myContext;
	}

	public void PlayVideo(String theVideoUrl) {
		Intent i = new Intent(theContext.myMainActivity, VideoActivity.class);
		i.putExtra("videoInfo", "noP2P|" + theVideoUrl);
		theContext.myMainActivity.startActivity(i);
	}

	public void PlayP2PVideo(String theVideoUrl) {
		String[] split1 = theVideoUrl.split("/");
		String[] split2 = split1[3].split("=");
		String[] split3 = split2[1].split("&");
		String guid = split2[0].substring(0, 32);
		String format = split3[0];
		String server = split2[2];

		Intent i = new Intent(theContext.myMainActivity, VideoActivity.class);
		i.putExtra("videoInfo", "isP2P|" + guid + "|" + format + "|" + server);
		theContext.myMainActivity.startActivity(i);
	}

}
