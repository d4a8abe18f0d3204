package app.clock;

import com.briroria.welverex.entity.MusicVideo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// Type token for List<MusicVideo>
public class MusicVideoListToken extends TypeToken<List<MusicVideo>> {
}
