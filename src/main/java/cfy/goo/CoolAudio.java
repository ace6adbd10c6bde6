package cfy.goo;

import android.media.MediaPlayer;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Copies the stream to a temporary file and plays that file's path. A failed setup leaves play and
 * stop harmless.
 */
public class CoolAudio {

	InputStream audioStream = null;
	MediaPlayer audioMediaPlayer = null;
	String audioName = "";
	public CoolAudio(String myAudioName,InputStream myAudioStream){
		audioStream = myAudioStream;
		audioName = myAudioName;
		initCoolAudio();
	}
	
	
	public void initCoolAudio(){
		try {

			
			// createTempFile rejects a prefix shorter than three characters. The catch then leaves
			// audioMediaPlayer null.
			File temp = File.createTempFile(audioName, "temp");
			String tempPath = temp.getAbsolutePath();
			FileOutputStream out = new FileOutputStream(temp);
			BufferedOutputStream bufferedOut = new BufferedOutputStream(out);

			byte[] buf = new byte[128];
			do {
				// read returns -1 at end of stream; a read of 0 also ends the copy.
				int numread = audioStream.read(buf);
				if (numread <= 0)
					break;
				bufferedOut.write(buf, 0, numread);
			} while (true);
			// write out the buffered tail before the player reads the file
			bufferedOut.close();
			audioMediaPlayer = new MediaPlayer();
			audioMediaPlayer.setDataSource(tempPath);
			// the player holds the file open, so its name can go
			temp.delete();
			audioMediaPlayer.prepare();
		} catch (Exception e) {
			// A failure leaves no player (one that was created is released), so playAudio and
			// stopAudio do nothing.
			if (audioMediaPlayer != null) {
				audioMediaPlayer.release();
				audioMediaPlayer = null;
			}
			e.printStackTrace();
		}
	}
	
	
	
	public void playAudio(){
		if(audioMediaPlayer!=null){
			try {
				// Rewinds so every play starts from the beginning.
				audioMediaPlayer.seekTo(0);
				audioMediaPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void stopAudio(){
		if(audioMediaPlayer!=null){
			try {
				// Pause rather than stop keeps the player prepared, so the seekTo and start in
				// playAudio still work.
				audioMediaPlayer.pause();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
