// Stand-in for droidninja Android-FilePicker's pick screen (not served): a list built in code of the
// files of the asked kinds found in the app's external files folder and the shared Pictures,
// Download and DCIM folders, newest first. The chosen paths go back in "SELECTED_PHOTOS" (request
// 233) or "SELECTED_DOCS" (request 234).
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FilePickerActivity extends Activity {
    static final String EXTRA_REQUEST_CODE = "filepicker/request_code";
    static final String EXTRA_MAX_COUNT = "filepicker/max_count";
    static final String EXTRA_THEME = "filepicker/theme";
    static final String EXTRA_TITLE = "filepicker/title";
    static final String EXTRA_SELECTED = "filepicker/selected";
    static final String EXTRA_EXTENSIONS = "filepicker/extensions";

    private static final String KEY_SELECTED_MEDIA = "SELECTED_PHOTOS";
    private static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";
    private static final int MAX_DEPTH = 4;

    private final List<File> files = new ArrayList<>();
    private ListView list;
    private int maxCount;
    private String resultKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        maxCount = Math.max(1, intent.getIntExtra(EXTRA_MAX_COUNT, 1));
        resultKey = intent.getIntExtra(EXTRA_REQUEST_CODE, FilePickerBuilder.REQUEST_CODE_PHOTO)
                == FilePickerBuilder.REQUEST_CODE_DOC ? KEY_SELECTED_DOCS : KEY_SELECTED_MEDIA;
        ArrayList<String> extensions = intent.getStringArrayListExtra(EXTRA_EXTENSIONS);
        ArrayList<String> selected = intent.getStringArrayListExtra(EXTRA_SELECTED);
        findFiles(extensions != null ? extensions : new ArrayList<String>(),
                selected != null ? selected : new ArrayList<String>());

        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText(intent.getStringExtra(EXTRA_TITLE));
        title.setTextSize(20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(title);

        TextView empty = new TextView(this);
        empty.setText("No files of this kind were found on the phone.");
        empty.setPadding(0, pad, 0, pad);
        root.addView(empty);

        list = new ListView(this);
        List<String> labels = new ArrayList<>();
        for (File file : files) {
            labels.add(file.getName() + "  (" + file.getParentFile().getName() + ")");
        }
        list.setAdapter(new ArrayAdapter<>(this, maxCount == 1
                ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_multiple_choice, labels));
        list.setEmptyView(empty);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        if (maxCount == 1) {
            // One file: a tap chooses it.
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ArrayList<String> paths = new ArrayList<>();
                    paths.add(files.get(position).getAbsolutePath());
                    finishWith(paths);
                }
            });
        } else {
            list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            for (int i = 0; i < files.size(); i++) {
                if (selected != null && selected.contains(files.get(i).getAbsolutePath())) {
                    list.setItemChecked(i, true);
                }
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (list.getCheckedItemCount() > maxCount) {
                        list.setItemChecked(position, false);
                        Toast.makeText(FilePickerActivity.this, "You can choose up to " + maxCount + " files",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
            Button done = new Button(this);
            done.setText("Done");
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArrayList<String> paths = new ArrayList<>();
                    SparseBooleanArray checked = list.getCheckedItemPositions();
                    for (int i = 0; i < files.size(); i++) {
                        if (checked.get(i)) {
                            paths.add(files.get(i).getAbsolutePath());
                        }
                    }
                    finishWith(paths);
                }
            });
            root.addView(done);
        }
        setContentView(root);
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(resultKey, paths));
        finish();
    }

    /** Files whose extension is one asked for, newest first; already chosen files are kept in. */
    private void findFiles(List<String> extensions, List<String> selected) {
        Map<String, File> found = new LinkedHashMap<>();
        List<File> roots = new ArrayList<>();
        roots.add(getExternalFilesDir(null));
        roots.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        roots.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        roots.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        for (File root : roots) {
            if (root != null) {
                scan(root, 0, extensions, found);
            }
        }
        // Paths passed in as already chosen are listed even when they lie outside the scanned
        // folders or have another extension, so they can stay checked. Keying by canonical path
        // keeps a file found twice to one row.
        for (String path : selected) {
            File file = new File(path);
            if (file.isFile()) {
                found.put(canonical(file), file);
            }
        }
        files.addAll(found.values());
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
    }

    /**
     * The stub walks these folders itself, skipping dot-named entries and anything more than four
     * levels below a root. The library's picker lists files from MediaStore instead, so files in
     * other folders that it would show do not appear here.
     */
    private static void scan(File dir, int depth, List<String> extensions, Map<String, File> found) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                if (depth < MAX_DEPTH) {
                    scan(child, depth + 1, extensions, found);
                }
            } else if (hasExtension(child, extensions)) {
                found.put(canonical(child), child);
            }
        }
    }

    private static boolean hasExtension(File file, List<String> extensions) {
        String name = file.getName().toLowerCase(Locale.US);
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String extension = name.substring(dot + 1);
        for (String wanted : extensions) {
            if (wanted.toLowerCase(Locale.US).equals(extension)) {
                return true;
            }
        }
        return false;
    }

    private static String canonical(File file) {
        try {
            return file.getCanonicalPath();
        } catch (IOException e) {
            return file.getAbsolutePath();
        }
    }
}
