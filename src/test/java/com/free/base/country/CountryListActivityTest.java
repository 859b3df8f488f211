/*
 * Drives the country picker under Robolectric. Typing a search term into its input narrows the
 * sectioned adapter, and tapping a country row closes the screen with that country's code as the
 * result. The pick is also stored at the front of a recent list in PrefsHelper, and the test reads
 * that list back under the same key.
 */
package com.free.base.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.free.base.BaseApplication;
import com.free.base.R;
import com.free.base.helper.util.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class CountryListActivityTest {

    @Test
    public void searchByNameKeepsMatchesUnderTheirLetterAndAPickReturnsTheCode() {
        // setupActivity runs the activity through create, start and resume, so its views and
        // adapter exist before findViewById is called.
        CountryListActivity picker = Robolectric.setupActivity(CountryListActivity.class);
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        CountrySectionAdapter adapter = (CountrySectionAdapter) list.getAdapter();
        ((EditText) picker.findViewById(R.id.search_input)).setText("germ");
        // "G" header, then Germany
        assertEquals(2, adapter.getItemCount());
        // Index 0 is the letter header and the only match follows at index 1, which is why the
        // click further down goes to child 1.
        assertTrue(adapter.getItem(0).isHeader);
        assertEquals("G", adapter.getItem(0).header);
        // a letter with no header leaves the list where it is
        assertEquals(-1, adapter.positionOf("Z"));

        // Measure and layout must run before getChildAt returns any rows. A 1000 by 1000 area is
        // given so both items get laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(1).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("DE", shadowOf(picker).getResultIntent().getStringExtra("key_country_code"));
        // The stored value is a JSON array string, so startsWith checks only that the pick is its
        // first element, whatever follows.
        assertTrue(PrefsHelper.getInstance().getString("key_recommend_country_list").startsWith("[\"DE\""));
    }
}
