/*
 * Checks the colour hooks ApplicationVideo supplies to magicasakura ThemeUtils. With no stored
 * CURRENT_THEME, or with theme 9, colours come back as declared; stored theme 8 maps the theme
 * colours and any theme colour passed to replaceColor to 0xFFF44336. tearDown removes the stored
 * theme so later tests start from the default.
 */
package com.vallanex.extractvideo;

import static org.junit.Assert.assertEquals;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.blankj.utilcode.util.SPUtils;
import com.vallanex.extractvideo.tool.ThemeHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationVideoTest {

    @After
    public void tearDown() {
        SPUtils.getInstance().remove(ThemeHelper.CURRENT_THEME);
    }

    @Test
    public void themeCallbacksReplaceThemeColoursOnlyForAStoredTheme() {
        ApplicationVideo app = (ApplicationVideo) RuntimeEnvironment.getApplication();
        // Removed at the start as well, since the preference store may still hold a theme from an
        // earlier test in the same run.
        SPUtils.getInstance().remove(ThemeHelper.CURRENT_THEME);
        int pink = 0xFFFB7299;
        assertEquals(pink, ThemeUtils.getColorById(app, R.color.theme_color_primary));
        assertEquals(0xFFB85671, ThemeUtils.getColorById(app, R.color.theme_color_primary_dark));
        assertEquals(0x99F0486C, app.replaceColor(app, 0x99F0486C));

        SPUtils.getInstance().put(ThemeHelper.CURRENT_THEME, 8);
        assertEquals(0xFFF44336, ThemeUtils.getColorById(app, R.color.theme_color_primary));
        assertEquals(0xFFF44336, app.replaceColor(app, pink));
        assertEquals(0xFFF44336, ThemeUtils.getColorById(app, R.color.theme_color_primary_dark));
        assertEquals(0xFFF44336, ThemeUtils.getColorById(app, R.color.theme_color_primary_trans));
        assertEquals(0xFFF44336, app.replaceColor(app, 0x99F0486C));
        assertEquals(0xFFF44336, app.replaceColor(app, 0xFFB85671));
        // Colours outside the theme set are untouched under theme 8: app_def keeps its own value
        // and 0xFF123456 passes through replaceColor unchanged.
        assertEquals(0xFF1AA9F7, ThemeUtils.getColorById(app, R.color.app_def));
        assertEquals(0xFF123456, app.replaceColor(app, 0xFF123456));

        // Theme 9 brings the declared pink back, so it is not mapped the way theme 8 is.
        SPUtils.getInstance().put(ThemeHelper.CURRENT_THEME, 9);
        assertEquals(pink, ThemeUtils.getColorById(app, R.color.theme_color_primary));
        assertEquals(pink, app.replaceColor(app, pink));
    }
}
