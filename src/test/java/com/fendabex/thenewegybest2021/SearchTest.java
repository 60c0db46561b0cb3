/*
 * Fills the catalogue with two films and two series, starts MainActivity and then SearchActivity,
 * and types queries into the search box. It then checks which titles the results list shows and in
 * what order.
 */
package com.fendabex.thenewegybest2021;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fendabex.thenewegybest2021.Models.Movie;
import com.fendabex.thenewegybest2021.Models.Seres;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private SearchActivity activity;

    @Before
    public void openSearch() throws Exception {
        // Only the first film and the first series contain dark in any case; Up and Lost must not
        // match.
        TestSupport.collected(List.of(new Movie(0, 1, "", "", "فيلم The Dark Knight"), new Movie(0, 1, "", "", "Up")),
                List.of(new Seres(0, 11, "", "", "مسلسل DARK"), new Seres(0, 11, "", "", "Lost")));
        Robolectric.setupActivity(MainActivity.class);
        activity = Robolectric.setupActivity(SearchActivity.class);
    }

    private RecyclerView submit(String query) {
        EditText box = activity.findViewById(R.id.et_search);
        box.setText(query);
        // IME_ACTION_SEARCH plays the keyboard's search key, and the looper idle lets the results
        // reach the list.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.findViewById(R.id.rec_search);
    }

    @Test
    public void aQueryListsMatchingFilmsThenSeriesIgnoringCase() {
        // The surrounding spaces and mixed case still match both dark titles: the film comes
        // first, then the series. Each shows with the leading space left behind when its first
        // word is blanked out.
        RecyclerView results = submit(" dArK ");
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals(" The Dark Knight", TestSupport.shownName(results, 0));
        assertEquals(" DARK", TestSupport.shownName(results, 1));
    }

    @Test
    public void aBlankQueryListsNothing() {
        // A query of only spaces gives an empty list rather than the whole catalogue.
        assertEquals(0, submit("  ").getAdapter().getItemCount());
    }
}
