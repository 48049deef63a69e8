/*
 * Robolectric tests of the editor around its tools: opening a picture by the gallery route,
 * refusing one that cannot fill the canvas, switching tool panels and which viewer takes touches,
 * the colour picker and its Pro-only hex dialog, the toolbar toggle, back handling, and saving.
 * openPicture plays both sides of the gallery round trip. Folder is a minimal documents provider
 * that the save test registers under its own authority, so a picked tree folder maps to a local
 * directory whose files the test then decodes. Every test starts its own MainActivity through
 * EditorTestSupport.
 */
package ru.quavilio.texty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsProvider;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;

import managers.ProDialogManager;
import prefs.Prefs;
import ru.quavilio.texty.activity.MainActivity;
import ru.quavilio.texty.customviews.ImageEditor;
import ru.quavilio.textyfonts.addtextonphoto.writeonphotos.R;

@RunWith(RobolectricTestRunner.class)
public class EditorShellTest {
    /** The gallery route: Gallery, the picker answers with the picture (request 101), the ad closes. */
    private static ImageEditor openPicture(MainActivity activity, Bitmap picture) throws InterruptedException {
        // Gallery starts a picker for request 101. The test answers it with a URI that serves the
        // given bitmap.
        activity.findViewById(R.id.btn_menu_gallery).performClick();
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(101, picker.requestCode);
        Shadows.shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(EditorTestSupport.serve(activity, "picture.png", picture)));
        // An ad dialog may follow the pick. It is dismissed only if it is showing, so the editor
        // underneath can be reached either way.
        Dialog ad = ShadowDialog.getLatestDialog();
        if (ad != null && ad.isShowing()) {
            ad.dismiss();
        }
        ImageEditor editor = activity.findViewById(R.id.image_editor);
        EditorTestSupport.settle(editor);
        return editor;
    }

    /** A folder the user picks for saving: documents are files of dir. */
    public static class Folder extends DocumentsProvider {
        static File dir;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor queryRoots(String[] projection) { return new MatrixCursor(new String[]{"root_id"}); }
        @Override public Cursor queryDocument(String id, String[] projection) { return new MatrixCursor(new String[]{"document_id"}); }
        @Override public Cursor queryChildDocuments(String id, String[] projection, String order) { return queryDocument(id, projection); }
        @Override public boolean isChildDocument(String parent, String id) { return true; }
        @Override public String createDocument(String parent, String mimeType, String name) { return name; }
        /**
         * parseMode turns the mode string the resolver passes, such as "w" or "rw", into open
         * flags for the file.
         */
        @Override public ParcelFileDescriptor openDocument(String id, String mode, CancellationSignal signal) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(dir, id), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /**
     * A solid picture of the given size, with every pixel set to color.
     */
    private static Bitmap picture(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    @Test
    public void aPickedPictureFillsTheCanvasWithThePhotoToolOn() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        ImageEditor editor = openPicture(activity, picture(120, 60, Color.RED));
        Bitmap canvas = editor.workingBitmap;
        // The canvas takes the view's canvas width and keeps the picture's 2:1 shape within 2 px.
        // For 120 x 60, a 600 px wide canvas is about 300 high.
        assertEquals(editor.canvasWidth, canvas.getWidth());
        assertEquals(canvas.getWidth(), 2 * canvas.getHeight(), 2);
        // A picked picture opens on tool 0, the photo tool, with its label selected and its colour
        // swatches filled.
        assertEquals(0, editor.toolMode);
        assertTrue(editor.menuPhotoLabel.isSelected());
        assertEquals(View.VISIBLE, editor.photoEditor.getVisibility());
        assertTrue(editor.photoEditor.colorItems.getChildCount() > 0);
    }

    @Test
    public void aPictureTooThinForTheCanvasToastsAndReturnsToTheMainPanel() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        // A 1 x 2000 picture cannot give a usable canvas. The editor shows the error toast, keeps
        // no working bitmap and hands back to the main panel.
        ImageEditor editor = openPicture(activity, picture(1, 2000, Color.RED));
        assertEquals(activity.getString(R.string.error_create_image), ShadowToast.getTextOfLatestToast());
        assertNull(editor.workingBitmap);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include_main).getVisibility());
        assertEquals(View.GONE, editor.getVisibility());
    }

    @Test
    public void theMenuShowsOneToolPanelAndRoutesTouches() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        ImageEditor editor = EditorTestSupport.openCanvas(activity, 300, 200);
        int[] buttons = {R.id.btn_image_editor_menu_photo, R.id.btn_image_editor_menu_text, R.id.btn_image_editor_menu_graphics,
                R.id.btn_image_editor_menu_draw, R.id.btn_image_editor_menu_eraser, R.id.btn_image_editor_menu_filter};
        View[] panels = {editor.photoEditor, editor.textEditor, editor.graphicsEditor, editor.drawEditor, editor.eraserEditor, editor.filterEditor};
        View[] labels = {editor.menuPhotoLabel, editor.menuTextLabel, editor.menuGraphicsLabel, editor.menuDrawLabel, editor.menuEraserLabel, editor.menuFilterLabel};
        // Visits tools 1 to 5 and ends on 0 (photo), so the final swipe lands on a disabled
        // graphics viewer.
        for (int tool : new int[]{1, 2, 3, 4, 5, 0}) {
            editor.findViewById(buttons[tool]).performClick();
            // The mode may change only after pending work, so this settles up to 100 times until
            // toolMode matches. It then settles once more for the panels.
            for (int i = 0; i < 100 && editor.toolMode != tool; i++) {
                EditorTestSupport.settle(editor);
            }
            EditorTestSupport.settle(editor);
            assertEquals(tool, editor.toolMode);
            for (int other = 0; other < panels.length; other++) {
                // Exactly one panel is visible and one label selected: the ones for the current
                // tool.
                assertEquals(other == tool, panels[other].getVisibility() == View.VISIBLE);
                assertEquals(other == tool, labels[other].isSelected());
            }
            assertEquals(tool == 0, editor.photoViewer.isEnabled());
            // Photo touches go to the photo viewer. Tools 1..4 (text, graphics, draw, eraser) go
            // to the graphics viewer. Tool 5 enables neither.
            assertEquals(tool >= 1 && tool <= 4, editor.graphicsViewer.isEnabled());
        }
        EditorTestSupport.swipe(editor.graphicsViewer, 10, 10, 60, 10);
        // With the photo tool on, the swipe reaches no enabled overlay viewer, so no item is
        // added.
        assertTrue(editor.graphicsViewer.items.isEmpty());
    }

    @Test
    public void thePickerTakesATouchedColourAndOnlySelectAppliesIt() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        ImageEditor editor = EditorTestSupport.openCanvas(activity, 300, 200);
        editor.photoEditor.findViewById(R.id.iv_image_editor_photo_add_color).performClick();
        ShadowLooper.idleMainLooper();
        // The photo panel opens the picker with target 0. The label starts at white, and a touch
        // at the top-left moves it to red.
        assertEquals(0, editor.selectedColor);
        assertEquals(View.VISIBLE, editor.colorPickerPanel.getVisibility());
        assertEquals("#FFFFFF", editor.colorPickerColorLabel.getText().toString());
        EditorTestSupport.touch(editor.colorPicker, MotionEvent.ACTION_DOWN, 0, 0);
        assertEquals("#FF0000", editor.colorPickerColorLabel.getText().toString());
        // Select closes the picker and makes red the background colour, which the last assertion
        // checks after the cancelled attempts.
        activity.findViewById(R.id.tv_color_picker_select).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, editor.colorPickerPanel.getVisibility());

        // Cancel and a tap beside the picker close it and change nothing.
        editor.photoEditor.findViewById(R.id.iv_image_editor_photo_add_color).performClick();
        // Picks a colour at the top middle, then cancels. Neither cancel nor a tap on the panel
        // outside the picker changes the background from red.
        EditorTestSupport.touch(editor.colorPicker, MotionEvent.ACTION_DOWN, editor.colorPicker.getWidth() / 2f, 0);
        activity.findViewById(R.id.tv_color_picker_cancel).performClick();
        assertEquals(View.GONE, editor.colorPickerPanel.getVisibility());
        editor.photoEditor.findViewById(R.id.iv_image_editor_photo_add_color).performClick();
        editor.colorPickerPanel.performClick();
        assertEquals(View.GONE, editor.colorPickerPanel.getVisibility());
        assertEquals(Color.RED, editor.backgroundColor);
    }

    @Test
    public void theHexColourDialogIsForProUsersAndTakesOnlyAColour() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        ImageEditor editor = EditorTestSupport.openCanvas(activity, 300, 200);
        editor.photoEditor.findViewById(R.id.iv_image_editor_photo_add_color).performClick();
        // For a non-Pro user, tapping the hex label shows the Pro view instead of the dialog.
        editor.colorPickerColorLabel.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pro_view).getVisibility());

        EditorTestSupport.buyPro(activity);
        assertTrue(Prefs.instance.isPro());
        assertEquals(View.GONE, editor.colorPickerProMark.getVisibility());

        int toasts = ShadowToast.shownToastCount();
        // "#12345" has five hex digits and is refused with one toast, leaving the colour white for
        // the next turn. "#0f0" is accepted as the short form of 0xFF00FF00. The dialog closes in
        // both cases.
        for (String text : new String[]{"#12345", "#0f0"}) {
            assertEquals(Color.WHITE, editor.colorPicker.getColor());
            editor.colorPickerColorLabel.performClick();
            Dialog dialog = ProDialogManager.getInstance().dialog;
            ((EditText) dialog.findViewById(R.id.et_set_color)).setText(text);
            dialog.findViewById(R.id.tv_dialog_color_yes).performClick();
            assertFalse(dialog.isShowing());
        }
        // Only the refused entry raised a toast, and that toast is the hex error.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.error_hex_color), ShadowToast.getTextOfLatestToast());
        assertEquals(0xFF00FF00, editor.colorPicker.getColor());
        assertEquals("#00FF00", editor.colorPickerColorLabel.getText().toString());

        editor.colorPickerColorLabel.performClick();
        Dialog dialog = ProDialogManager.getInstance().dialog;
        ((EditText) dialog.findViewById(R.id.et_set_color)).setText("#0000ff");
        // The no button closes the dialog and drops the typed "#0000ff", so the colour stays
        // green.
        dialog.findViewById(R.id.tv_dialog_color_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0xFF00FF00, editor.colorPicker.getColor());
    }

    /** Whether the toggle's arrow points up (toolbar shown): drawn filled low left, empty high left. */
    private static boolean arrowUp(ImageEditor editor) {
        // Draws a new drawable from the toggle's constant state into a 24 x 24 bitmap, leaving the
        // view's own drawable and its bounds untouched.
        Bitmap icon = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        Drawable arrow = editor.toolbarToggle.getDrawable().getConstantState().newDrawable();
        arrow.setBounds(0, 0, 24, 24);
        arrow.draw(new Canvas(icon));
        // Exactly one of the two probe points, (6,15) low and (6,9) high, may be painted. The low
        // one being painted means the arrow points up.
        assertTrue(Color.alpha(icon.getPixel(6, 15)) == 0 ^ Color.alpha(icon.getPixel(6, 9)) == 0);
        return Color.alpha(icon.getPixel(6, 15)) > 0;
    }

    @Test
    public void theToolbarToggleHidesAndShowsTheToolbar() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        ImageEditor editor = EditorTestSupport.openCanvas(activity, 300, 200);
        // Each click flips the toolbar's visibility, and the arrow icon flips with it.
        editor.toolbarToggle.performClick();
        assertEquals(View.GONE, editor.toolbarLayout.getVisibility());
        assertFalse(arrowUp(editor));
        editor.toolbarToggle.performClick();
        assertEquals(View.VISIBLE, editor.toolbarLayout.getVisibility());
        assertTrue(arrowUp(editor));
    }

    @Test
    public void backClosesTheOpenLayerFirstThenAsksToQuit() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        ImageEditor editor = EditorTestSupport.openCanvas(activity, 300, 200);
        View back = editor.findViewById(R.id.iv_image_editor_back);
        editor.findViewById(R.id.btn_image_editor_menu_text).performClick();
        editor.textEditor.findViewById(R.id.btn_image_editor_text_add).performClick();
        editor.photoEditor.findViewById(R.id.iv_image_editor_photo_add_color).performClick();
        // With the add-text panel and the picker both open, one back closes the add-text panel
        // only. The next back closes the picker and brings the save button back, still without a
        // dialog.
        back.performClick();
        assertEquals(View.GONE, editor.addTextPanel.getVisibility());
        assertEquals(View.VISIBLE, editor.colorPickerPanel.getVisibility());
        back.performClick();
        assertEquals(View.GONE, editor.colorPickerPanel.getVisibility());
        assertEquals(View.VISIBLE, editor.saveButton.getVisibility());
        assertNull(ProDialogManager.getInstance().dialog);

        // With no layer open, back asks before quitting. "No" keeps the editor and its bitmap,
        // while "yes" hides the editor, shows the main panel and drops the working bitmap.
        back.performClick();
        ProDialogManager.getInstance().dialog.findViewById(R.id.tv_dialog_quit_no).performClick();
        assertNull(ProDialogManager.getInstance().dialog);
        assertEquals(View.VISIBLE, editor.getVisibility());
        assertNotNull(editor.workingBitmap);

        back.performClick();
        ProDialogManager.getInstance().dialog.findViewById(R.id.tv_dialog_quit_yes).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, editor.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include_main).getVisibility());
        assertNull(editor.workingBitmap);
    }

    @Test
    public void savingWritesThePictureWithItsOverlayToAFolderOrAFile() throws Exception {
        MainActivity activity = EditorTestSupport.start();
        ImageEditor editor = openPicture(activity, picture(200, 100, Color.RED));
        editor.findViewById(R.id.btn_image_editor_menu_draw).performClick();
        // Draws a 20 px cyan stroke from the left edge to the middle along the mid line. On the
        // 200 x 100 picture, that puts (50,50) under it, while (150,50) and (50,90) stay red.
        EditorTestSupport.drag(editor.drawEditor.findViewById(R.id.seek_draw_pen_size), 20);
        float y = editor.canvasHeight / 2f;
        EditorTestSupport.swipe(editor.graphicsViewer, 0, y, editor.canvasWidth / 2f, y);

        // Registers Folder under "test.folder" with dir set to the cache directory, so the tree
        // URI answered below resolves to files there.
        Folder.dir = activity.getCacheDir();
        ProviderInfo info = new ProviderInfo();
        info.authority = "test.folder";
        info.exported = info.grantUriPermissions = true;
        info.readPermission = info.writePermission = "android.permission.MANAGE_DOCUMENTS";
        Robolectric.buildContentProvider(Folder.class).create(info);
        // Save asks for a document tree with request 103. The answer is the "pictures" tree of the
        // test authority.
        editor.saveButton.performClick();
        ShadowActivity.IntentForResult folder = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(103, folder.requestCode);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, folder.intent.getAction());
        Shadows.shadowOf(activity).receiveResult(folder.intent, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildTreeDocumentUri("test.folder", "pictures")));
        // Writing happens on the imageSaver thread. The test waits up to 10 s for it and then
        // settles so the result toast is posted.
        editor.imageSaver.join(10000);
        EditorTestSupport.settle(editor);
        assertEquals(activity.getString(R.string.file_saved), ShadowToast.getTextOfLatestToast());
        // Exactly one file matches texty_ followed by eight digits, an underscore, six digits and
        // .png.
        File[] documents = Folder.dir.listFiles((dir, name) -> name.matches("texty_\\d{8}_\\d{6}\\.png"));
        assertEquals(1, documents.length);
        File file = new File(activity.getCacheDir(), "texty_file.png");
        // The same picture is also saved straight to a file, and the toast reports its absolute
        // path.
        Bitmap fromFile = EditorTestSupport.save(activity, file);
        assertEquals(activity.getString(R.string.file_saved_to, file.getAbsolutePath()), ShadowToast.getTextOfLatestToast());

        for (Bitmap saved : new Bitmap[]{BitmapFactory.decodeFile(documents[0].getPath()), fromFile}) {
            // Both outputs keep the picture's own 200 x 100 size rather than the canvas size, with
            // the stroke scaled onto it.
            assertEquals(200, saved.getWidth());
            assertEquals(100, saved.getHeight());
            assertEquals(0xFF00FFFF, saved.getPixel(50, 50));
            assertEquals(Color.RED, saved.getPixel(150, 50));
            assertEquals(Color.RED, saved.getPixel(50, 90));
        }
    }
}
