/*
 * Robolectric tests for rating a shop. The screen loads the shop name and rating options, and the
 * user changes a score, ticks anonymous, adds photos through the photo picker and submits a
 * comment. The stored appraisal then shows on the shop's details. Real PNG files are written to
 * the pictures directory so the picker lists them. Store is then checked for the score keys and
 * values and for the image bytes, with the large picture compressed before upload and the small
 * one sent unchanged.
 */
package com.talrodor.hbpostal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;

import com.talrodor.hbpostal.AppTestCase;
import com.talrodor.hbpostal.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import backend.Store;
import me.iwf.photopicker.PhotoPickerActivity;

import static com.talrodor.hbpostal.activity.ShopViews.count;
import static com.talrodor.hbpostal.activity.ShopViews.row;
import static com.talrodor.hbpostal.activity.ShopViews.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest extends AppTestCase {

    private EvaluateActivity a;
    private ListView options;

    /**
     * Logs in first, then opens the screen for the given shop and keeps its rating option list.
     */
    private void open(String shopId) {
        loginSeedMember();
        a = Robolectric.buildActivity(EvaluateActivity.class, new Intent().putExtra("id", shopId)).setup().get();
        options = a.findViewById(R.id.lv_pj);
    }

    /** Two pictures on the device: a small one and a large one (over 100 KB). */
    private static void pictures() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // A fixed seed gives the same random pixels each run; random pixels barely compress, so
        // the 8 by 8 image stays small and the 400 by 400 one exceeds 100 KB.
        Random random = new Random(1);
        int[] sizes = {8, 400};
        for (int i = 0; i < sizes.length; i++) {
            BufferedImage image = new BufferedImage(sizes[i], sizes[i], BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < sizes[i]; x++) {
                for (int y = 0; y < sizes[i]; y++) {
                    image.setRGB(x, y, random.nextInt());
                }
            }
            ImageIO.write(image, "png", new File(dir, "photo" + i + ".png"));
        }
    }

    /** Adds photos through the picker: every picture ticked. */
    private void pickAllPhotos() {
        RecyclerView photos = a.findViewById(R.id.recycler_view);
        ShopViews.idle();
        // The last cell of the photo grid is the add cell; tapping it starts the picker for a
        // result.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, request.intent).setup().get();
        // The picker's views are reached by position: the first child of its layout is the picture
        // list and the second is the confirm control.
        LinearLayout screen = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) screen.getChildAt(0);
        for (int i = 0; i < count(list); i++) {
            list.setItemChecked(i, true);
        }
        screen.getChildAt(1).performClick();
        // The picker's result is delivered back by hand; afterwards the grid holds three cells,
        // the two photos and the add cell.
        shadowOf(a).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShopViews.idle();
        assertEquals(3, photos.getAdapter().getItemCount());
    }

    @Test
    public void ratePhotosAnonymouslyAndTheShopShowsIt() throws Exception {
        pictures();
        open("s3");
        waitFor(() -> "花语美发".equals(text(a.getWindow().getDecorView(), R.id.tv_shop_name)) && count(options) == 3);
        assertEquals("商品质量", text(row(options, 1), R.id.tv_name));
        // Each option starts at five stars.
        assertEquals(5f, ((RatingBar) row(options, 1).findViewById(R.id.ratingBar)).getRating(), 0);
        // the user lowers one score by half a star
        row(options, 1).findViewById(R.id.ratingBar).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        click(a.findViewById(R.id.cb));
        assertTrue(((CheckBox) a.findViewById(R.id.cb)).isChecked());
        pickAllPhotos();
        // Submission waits for the compression log line, so the large photo is already compressed
        // when the comment is sent.
        waitFor(() -> ShadowLog.getLogsForTag(">>>>>").stream().anyMatch(l -> l.msg.startsWith("compress completed")));

        ((EditText) a.findViewById(R.id.et_value)).setText("剪得很满意");
        click(a.findViewById(R.id.btn_submit));
        waitFor(a::isFinishing);
        assertEquals("评价已提交", ShadowToast.getTextOfLatestToast());
        // Result code 111 with the pj extra set tells the caller an appraisal was made.
        assertEquals(111, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("pj", false));

        Map<String, Object> saved = Store.where("appraisals", "SHOP_ID", "s3").get(0);
        // Keys and scores are saved as comma-joined lists in option order.
        assertEquals("service,quality,environment 5.0,4.5,5.0", saved.get("APPRAISE_LEVEL_KEY") + " " + saved.get("APPRAISE_LEVEL"));
        // the large photo went as a compressed JPEG, the small one as it was
        List<Map<String, Object>> images = Store.table("appraiseImages");
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertArrayEquals(Files.readAllBytes(new File(dir, "photo0.png").toPath()), (byte[]) images.get(0).get("BYTES"));
        assertFalse(Arrays.equals(Files.readAllBytes(new File(dir, "photo1.png").toPath()), (byte[]) images.get(1).get("BYTES")));

        SellerInfoAct shop = Robolectric.buildActivity(SellerInfoAct.class, new Intent().putExtra("id", "s3")).setup().get();
        waitFor(() -> shop.<ListView>findViewById(R.id.lv_evaluate).getAdapter() != null);
        // After tapping tv_type3, the new appraisal is row 0, shown under the anonymous name and
        // with both photos.
        click(shop.findViewById(R.id.tv_type3));
        View mine = row(shop.findViewById(R.id.lv_evaluate), 0);
        assertEquals("匿名用户 剪得很满意", text(mine, R.id.tv_user_name) + " " + text(mine, R.id.tv_content));
        assertEquals(2, count(mine.<GridView>findViewById(R.id.gv_pj)));
    }

    @Test
    public void emptyCommentNoOptionsAndTheShopLink() {
        // With the options table emptied, the screen has no options to score.
        Store.table("appraiseOptions").clear();
        open("s1");
        waitFor(() -> "邮味小厨".equals(text(a.getWindow().getDecorView(), R.id.tv_shop_name)));
        // An empty comment is refused before any request.
        click(a.findViewById(R.id.btn_submit));
        assertEquals("请输入评价！", ShadowToast.getTextOfLatestToast());
        // with no rating options the server refuses the scores
        ((EditText) a.findViewById(R.id.et_value)).setText("不错");
        click(a.findViewById(R.id.btn_submit));
        waitFor(() -> "评价项与评分不对应！".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal saves nothing, so shop s1 keeps its two seed appraisals.
        assertEquals(2, Store.where("appraisals", "SHOP_ID", "s1").size());

        click(a.findViewById(R.id.tv_shop_name));
        Intent shop = started(a);
        // Tapping the shop name opens its details with the shop id, and the screen sets no result,
        // leaving RESULT_CANCELED.
        assertEquals(SellerInfoAct.class.getName() + " s1", shop.getComponent().getClassName() + " " + shop.getStringExtra("id"));
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
