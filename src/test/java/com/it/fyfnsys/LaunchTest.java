/*
 * Covers the first start: with the first-run flag set, the guide screen shows the agreement
 * dialog, and accepting it finishes the guide and opens the main screen, whose goods list fills
 * from the server.
 */
package com.it.fyfnsys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.it.fyfnsys.activity.GuidActivity;
import com.it.fyfnsys.activity.MainActivity;
import com.it.fyfnsys.manager.SpManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends AppTestBase {

    @Test
    public void acceptedAgreementLeadsToHomeWithServerGoods() {
        // Setting the first-run flag makes the guide screen show the agreement dialog.
        SpManager.getSpManager(RuntimeEnvironment.getApplication()).setIsFirst(true);
        GuidActivity guid = Robolectric.buildActivity(GuidActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.tv_ok).performClick();
        waitUntil("the launcher to move on", guid::isFinishing);

        MainActivity main = next(guid, MainActivity.class);
        RecyclerView goods = main.findViewById(R.id.rv_goods);
        waitUntil("the goods", () -> goods.getChildCount() > 0);
        TextView name = goods.getChildAt(0).findViewById(R.id.tv_name);
        assertEquals("五常大米", name.getText().toString());
        // At least one full page of 15 goods is loaded.
        assertTrue(goods.getAdapter().getItemCount() >= 15);
    }
}
