/*
 * Tests the word screens: the classify tab, a category's word list, search, and AudioService,
 * which plays a word from a remote voice URL. Before each test every media source reports a 500 ms
 * length, and asset descriptors become strings keyed by their offset, so a player's data source
 * can be compared by value with the asset it should play. row and text are shared with the other
 * tests by static import.
 */
package com.solmetro.english;

import static com.solmetro.english.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solmetro.english.bean.ClassIfy;
import com.solmetro.english.ui.AudioService;
import com.solmetro.english.ui.EnglishListActivity;
import com.solmetro.english.ui.MainActivity;
import com.solmetro.english.ui.SearchActivity;
import com.solmetro.english.ui.classify.F_classify;
import com.solmetro.english.util.PrefsUtil;

import java.io.IOException;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class WordsTest {

    @Before
    public void everyRecordingLastsHalfASecond() {
        // MediaInfo(500, 0) gives every source a 500 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Each recording lies at its own offset in the resource package that holds the assets.
        DataSource.setFileDescriptorTransform((fd, offset) -> "assets at " + offset);
    }

    @Test
    public void classifyTabShowsEveryCategoryAndOpensItsWords() {
        MainActivity main = passConsent();
        F_classify page = (F_classify) page(main, 3);
        List<ClassIfy> categories = PrefsUtil.getClassifyList(main);
        // The adapter shows every stored category; cell 4 is the fifth category, which the test
        // expects to hold 4 words.
        assertEquals(categories.size(), page.recyclerView.getAdapter().getItemCount());
        View cell = row(page.recyclerView, 4);
        assertEquals(categories.get(4).getClassifyName(), text(cell, R.id.name));
        assertEquals("共4词", text(cell, R.id.count));
        tap(cell);
        Intent intent = started(main, EnglishListActivity.class);
        assertEquals(categories.get(4).getClassifyName(), intent.getStringExtra("title"));
        // The started intent carries the category's words as JSON text, checked here by its first
        // English word.
        assertTrue(intent.getStringExtra("jsonText").contains(categories.get(4).getClassifyList().get(0).getEn()));
    }

    @Test
    public void tappingAWordCountsItAndPlaysItsRecording() throws Exception {
        // The words arrive as JSON with en, zh and learn; a learn of 7 is shown as the play count.
        EnglishListActivity list = open(EnglishListActivity.class, words("日常问候", "[{\"en\":\"good morning\",\"zh\":\"早上好\",\"learn\":7}]"));
        assertEquals("日常问候", list.titleView.getText().toString());
        View word = row(list.recyclerView, 0);
        assertEquals("good morning", text(word, R.id.tv_1));
        assertEquals("共7次播放", text(word, R.id.tv_3));
        tap(word);
        // A tap adds one to learn, from 7 to 8, and the same row is refreshed.
        assertEquals("共8次播放", text(word, R.id.tv_3));
        // The recording path is the English text with spaces turned into underscores under
        // english/ with .wav, so "good morning" plays english/good_morning.wav.
        assertPlaying(list.mediaPlayer, list.getAssets().openFd("english/good_morning.wav"));
    }

    @Test
    public void aWordWithoutRecordingShowsTheErrorInAToast() {
        EnglishListActivity list = open(EnglishListActivity.class, words("x", "[{\"en\":\"no such word\",\"zh\":\"无\"}]"));
        tap(row(list.recyclerView, 0));
        // When the asset does not exist, the toast text includes the path that was tried.
        assertTrue(toast().contains("english/no_such_word.wav"));
    }

    @Test
    public void searchListsWordsWhoseEnglishOrChineseHoldsTheText() throws Exception {
        SearchActivity search = open(SearchActivity.class, intent(SearchActivity.class));
        // A word matches when its English or Chinese contains the text; results keep list order,
        // and "zebra" gives an empty list.
        assertEquals("[how are you, how much is it]", search("how", search));
        assertEquals("[how much is it]", search("多少钱", search));
        assertEquals("[]", search("zebra", search));

        search("how much", search);
        tap(row(search.recyclerView, 0));
        assertPlaying(search.mediaPlayer, search.getAssets().openFd("english/how_much_is_it.wav"));
        tap(search.findViewById(R.id.back));
        assertTrue(search.isFinishing());
    }

    @Test
    public void audioServicePlaysTheWordAndStopsWhenDoneOrFailed() {
        String url = "http://dict.youdao.com/dictvoice?audio=hello";
        Intent intent = intent(AudioService.class).putExtra("query", "hello");
        ServiceController<AudioService> controller = Robolectric.buildService(AudioService.class, intent);
        // startCommand points a new MediaPlayer at the voice URL built from the "query" extra and
        // starts it.
        AudioService service = controller.create().startCommand(0, 1).get();
        assertEquals(DataSource.toDataSource(url), shadowOf(service.mediaPlayer).getDataSource());
        assertTrue(service.mediaPlayer.isPlaying());
        assertFalse(shadowOf(service).isStoppedBySelf());
        // After the 500 ms duration set in @Before the player completes and the service stops
        // itself.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(service).isStoppedBySelf());

        AudioService failing = Robolectric.buildService(AudioService.class, intent).create().startCommand(0, 2).get();
        // A player error stops the service as well.
        shadowOf(failing.mediaPlayer).invokeErrorListener(1, 0);
        assertTrue(shadowOf(failing).isStoppedBySelf());

        MediaPlayer first = service.mediaPlayer;
        // A new start command releases the previous player, leaving it in END, and returns
        // START_NOT_STICKY.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(intent, 0, 3));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        // When setting the data source throws, the service keeps no player and stops itself.
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("offline"));
        AudioService offline = Robolectric.buildService(AudioService.class, intent).create().startCommand(0, 4).get();
        assertNull(offline.mediaPlayer);
        assertTrue(shadowOf(offline).isStoppedBySelf());
    }

    private static Intent words(String title, String json) {
        return intent(EnglishListActivity.class).putExtra("title", title).putExtra("jsonText", json);
    }

    /**
     * Types the text, sends the IME search action and writes the adapter's data as a bracketed
     * list of English words, such as "[how are you, how much is it]".
     */
    private static String search(String text, SearchActivity search) {
        search.searchInput.setText(text);
        search.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StringBuilder found = new StringBuilder("[");
        for (ClassIfy.Info info : search.adapter.mData) {
            // A length of 1 means only "[" has been written, so no separator is added before the
            // first word.
            found.append(found.length() == 1 ? "" : ", ").append(info.getEn());
        }
        return found.append(']').toString();
    }

    private static void assertPlaying(MediaPlayer player, AssetFileDescriptor recording) {
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        // The expected source is built from the asset's descriptor, offset and length, so the
        // player must be playing exactly that recording.
        assertEquals(DataSource.toDataSource(recording.getFileDescriptor(), recording.getStartOffset(), recording.getLength()),
                shadowOf(player).getDataSource());
    }

    static View row(RecyclerView list, int position) {
        // A 4000 px tall layout gives the rows at the tested positions their view holders, so
        // findViewHolderForAdapterPosition is not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
