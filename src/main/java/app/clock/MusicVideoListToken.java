package app.clock;

import com.briroria.welverex.entity.MusicVideo;

import java.util.List;

// Type token for List<MusicVideo>
public class MusicVideoListToken extends q5.a_2<List<MusicVideo>> {
}
