/* Stand-in for the B4A library type SoundPool (a wrapper of android.media.SoundPool), written from the project's callers. */
package anywheresoftware.b4a.audio;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.SoundPool;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;

public class SoundPoolWrapper extends AbsObjectWrapper<SoundPool> {

    public void Initialize(int maxStreams) {
        setObject(new SoundPool.Builder().setMaxStreams(maxStreams)
                .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
                .build());
    }

    /** Loads a sound (assets by the given name, then in lower case) and returns its id for Play. */
    public int Load(String dir, String fileName) throws IOException {
        if (!File.getDirAssets().equals(dir))
            return getObject().load(new java.io.File(dir, fileName).toString(), 1);
        AssetFileDescriptor fd;
        try {
            fd = BA.applicationContext.getAssets().openFd(fileName);
        } catch (IOException e) {
            fd = BA.applicationContext.getAssets().openFd(fileName.toLowerCase(BA.cul));
        }
        try {
            return getObject().load(fd, 1);
        } finally {
            fd.close();
        }
    }

    /** Plays a loaded sound and returns the stream id (0 when it could not play). */
    public int Play(int soundId, float leftVolume, float rightVolume, int priority, int loop, float rate) {
        return getObject().play(soundId, leftVolume, rightVolume, priority, loop, rate);
    }

    public void Stop(int streamId) {
        getObject().stop(streamId);
    }

    public void Release() {
        getObject().release();
    }
}
