// Stand-in for droidninja Android-FilePicker (not served): collects the pick settings and opens
// the stand-in's pick screen (FilePickerActivity) for result, 233 for photos and 234 for documents.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;

public class FilePickerBuilder {
    static final int REQUEST_CODE_PHOTO = 233;
    static final int REQUEST_CODE_DOC = 234;

    private int maxCount = 9;
    private ArrayList<String> selectedFiles = new ArrayList<>();
    private int theme;
    private boolean docSupport = true;
    private final ArrayList<String> fileTypeTitles = new ArrayList<>();
    private final ArrayList<String> fileTypeExtensions = new ArrayList<>();

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** Paths shown as already chosen; they are returned too unless unticked. */
    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedFiles) {
        this.selectedFiles = selectedFiles != null ? new ArrayList<>(selectedFiles) : new ArrayList<String>();
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    /** The stand-in's screen is always one flat list, without folders. */
    public FilePickerBuilder showFolderView(boolean show) {
        return this;
    }

    /** Whether the usual document kinds (pdf, doc, docx, ppt, pptx, xls, xlsx, txt) are offered. */
    public FilePickerBuilder enableDocSupport(boolean enable) {
        this.docSupport = enable;
        return this;
    }

    /** Adds a document kind: a title and its extensions, with or without the dot (".pdf"). */
    public FilePickerBuilder addFileSupport(String title, String[] extensions) {
        for (String extension : extensions) {
            fileTypeTitles.add(title);
            fileTypeExtensions.add(extension.startsWith(".") ? extension.substring(1) : extension);
        }
        return this;
    }

    public void pickPhoto(Activity context) {
        start(context, REQUEST_CODE_PHOTO, "Choose a photo", new ArrayList<>(Arrays.asList("jpg", "jpeg", "png")));
    }

    public void pickFile(Activity context) {
        ArrayList<String> extensions = new ArrayList<>();
        if (docSupport) {
            extensions.addAll(Arrays.asList("pdf", "doc", "docx", "ppt", "pptx", "xls", "xlsx", "txt"));
        }
        extensions.addAll(fileTypeExtensions);
        String title = fileTypeTitles.isEmpty() ? "Choose a document" : fileTypeTitles.get(0);
        start(context, REQUEST_CODE_DOC, title, extensions);
    }

    private void start(Activity context, int requestCode, String title, ArrayList<String> extensions) {
        Intent intent = new Intent(context, FilePickerActivity.class)
                .putExtra(FilePickerActivity.EXTRA_REQUEST_CODE, requestCode)
                .putExtra(FilePickerActivity.EXTRA_MAX_COUNT, maxCount)
                .putExtra(FilePickerActivity.EXTRA_THEME, theme)
                .putExtra(FilePickerActivity.EXTRA_TITLE, title)
                .putStringArrayListExtra(FilePickerActivity.EXTRA_SELECTED, selectedFiles)
                .putStringArrayListExtra(FilePickerActivity.EXTRA_EXTENSIONS, extensions);
        context.startActivityForResult(intent, requestCode);
    }
}
