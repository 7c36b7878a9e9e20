/*
 * Opens each support entry in turn. It checks that each one starts ShowDataActivity, and that a
 * page built from that very intent shows the entry's title in the toolbar and its text in the
 * body.
 */
package com.ralrinia.jan2018.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.ralrinia.jan2018.AppTest;
import com.ralrinia.jan2018.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SupportActivityTest extends AppTest {

    @Test
    public void eachEntryOpensItsTitleAndText() {
        // Each entry lists the view to click, the title string and the body string; the two school
        // entries share one body text.
        int[][] entries = {
                {R.id.school_support_tv, R.string.school_support, R.string.static_schoolsupport},
                {R.id.school_admin_tv, R.string.school_adminstation, R.string.static_schoolsupport},
                {R.id.private_policy_tv, R.string.school_private_policy, R.string.static_privacy_policy},
                {R.id.faq_tv, R.string.school_faq, R.string.static_faq},
                {R.id.terms_use_tv, R.string.terms_of_use, R.string.static_term_condition}};
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        for (int[] entry : entries) {
            click(support, entry[0]);
            Intent opened = shadowOf(support).getNextStartedActivity();
            assertEquals(ShowDataActivity.class.getName(), opened.getComponent().getClassName());
            // The page is built from the started intent itself, so its title and text can only
            // come from what the click put in that intent.
            ShowDataActivity page = Robolectric.buildActivity(ShowDataActivity.class, opened).setup().get();
            assertEquals(page.getString(entry[1]), ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
            assertEquals(page.getString(entry[2]), ((TextView) page.findViewById(R.id.text_content)).getText().toString());
        }
    }
}
