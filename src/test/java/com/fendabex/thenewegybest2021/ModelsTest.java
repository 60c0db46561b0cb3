/*
 * Checks that Movie and Seres getName blank out their listed words in place, keeping the spaces,
 * with a different list for each kind.
 */
package com.fendabex.thenewegybest2021;

import static org.junit.Assert.assertEquals;

import com.fendabex.thenewegybest2021.Models.Movie;
import com.fendabex.thenewegybest2021.Models.Seres;

import org.junit.Test;

public class ModelsTest {
    @Test
    public void aFilmsShownNameDropsEachListedWordAndKeepsTheSpaces() {
        // Four words and WEBRip are removed, but the lowercase webrip stays, so the match is
        // case-sensitive; Up keeps two spaces before it and four after.
        Movie movie = new Movie(0, 1, "", "", "مشاهدة فيلم Up مشاهده مترجم WEBRip webrip");
        assertEquals("  Up    webrip", movie.getName());
        movie.setName("Up");
        assertEquals("Up", movie.getName());
    }

    @Test
    public void aSeriessShownNameDropsEachListedWordButNotFilm() {
        // This list keeps the fifth and sixth words, both of which a Movie would drop.
        Seres seres = new Seres(0, 11, "", "", "مشاهدة مسلسل Dark مشاهده فيلم مترجم WEBRip");
        assertEquals("  Dark  فيلم مترجم ", seres.getName());
    }
}
