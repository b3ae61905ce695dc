/* Stand-in for the B4A library type MediaPlayer (a wrapper of android.media.MediaPlayer), written from the project's callers. */
package anywheresoftware.b4a.objects;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;

public class MediaPlayerWrapper extends AbsObjectWrapper<MediaPlayer> {
    private float left = 1, right = 1;
    private boolean looping;

    /** Creates the player; the end of playback raises eventName_complete on ba. */
    public void Initialize2(final BA ba, String eventName) {
        final String event = eventName.toLowerCase(BA.cul) + "_complete";
        MediaPlayer mp = new MediaPlayer();
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer p) {
                ba.raiseEvent(MediaPlayerWrapper.this, event);
            }
        });
        setObject(mp);
    }

    /** Loads and prepares a file (assets included); volume and looping carry over. */
    public void Load(String dir, String fileName) throws IOException {
        MediaPlayer mp = getObject();
        mp.reset();
        if (File.getDirAssets().equals(dir)) {
            AssetFileDescriptor fd = openAssetFd(fileName);
            try {
                mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            } finally {
                fd.close();
            }
        } else {
            mp.setDataSource(new java.io.File(dir, fileName).toString());
        }
        mp.prepare();
        mp.setVolume(left, right);
        mp.setLooping(looping);
    }

    static AssetFileDescriptor openAssetFd(String fileName) throws IOException {
        try {
            return BA.applicationContext.getAssets().openFd(fileName);
        } catch (IOException e) {
            return BA.applicationContext.getAssets().openFd(fileName.toLowerCase(BA.cul));
        }
    }

    public void Play() {
        getObject().start();
    }

    public void Pause() {
        getObject().pause();
    }

    public boolean IsPlaying() {
        return getObject().isPlaying();
    }

    public void SetVolume(float left, float right) {
        this.left = left;
        this.right = right;
        getObject().setVolume(left, right);
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        getObject().setLooping(looping);
    }

    public int getPosition() {
        return getObject().getCurrentPosition();
    }

    public void setPosition(int ms) {
        getObject().seekTo(ms);
    }
}
