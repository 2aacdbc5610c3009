/*
 * Lists My documents and filters them by name. onCreate loads the full list into pages, trying the
 * AppDataManager cache, then a fresh load, then an empty list; the adapter always reads from
 * renderer. search builds a new renderer from pages and notifies the adapter. The button forwards
 * the keyword through the search listener with option 0, and reset goes through
 * SearchResetListener. A tap opens the viewer with preview type 1, which BackButtonClickListener
 * uses to return to this list.
 */
package com.velralio.rits.ps.app.ui;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velralio.rits.ps.app.AppDataManager;
import com.velralio.rits.ps.app.AppNavigator;
import com.velralio.rits.ps.app.R;
import com.velralio.rits.ps.app.bean.CusDocument;
import com.velralio.rits.ps.app.bean.DocumentList;
import com.velralio.rits.ps.app.component.SearchBarWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * File search over My documents: the documents whose name holds the keyword. Reset shows all
 * of them again; a tap opens the document among the results.
 */
public class SearchFileActivity extends ListActivity {

    /** The list shown. */
    DocumentList renderer;
    /** All documents, as before the search. */
    DocumentList pages;
    /**
     * Reads renderer on every call, so replacing renderer and calling notifyDataSetChanged is
     * enough to refresh the list.
     */
    BaseAdapter elements;

    private final SearchBarWidget.OnSearchListener searchListener = new SearchBarListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_file);
        pages = AppDataManager.getInstance().getDocumentList();
        // These fallbacks ensure pages is never null, so search and the adapter need no null check
        // on the list itself.
        if (pages == null) {
            pages = AppDataManager.getInstance().loadDocumentList(this);
        }
        if (pages == null) {
            pages = new DocumentList(new ArrayList<CusDocument>());
        }
        renderer = pages;
        elements = new BaseAdapter() {
            @Override
            public int getCount() {
                return renderer.getDocuments().size();
            }

            @Override
            public Object getItem(int position) {
                return renderer.getDocuments().get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused as they are, which relies on every row being the
                // TextView from simple_list_item_1.
                TextView view = (TextView) (convertView != null ? convertView
                        : getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
                view.setText(renderer.getDocuments().get(position).getDocumentName());
                return view;
            }
        };
        setListAdapter(elements);

        final EditText keyword = (EditText) findViewById(R.id.search_keyword);
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchListener.onSearch(keyword.getText().toString(), 0);
            }
        });
        findViewById(R.id.search_reset).setOnClickListener(new SearchResetListener(this));
    }

    /** Shows the documents whose name holds the keyword, in any case; option 0 is by name. */
    void search(String keyword, int option) {
        // Both sides are lowercased with Locale.ROOT, so matching does not depend on the device
        // language. A blank keyword trims to empty, which every name contains, so it shows all
        // documents; " Rep " matches Report.pdf and MYREP.
        String key = keyword.trim().toLowerCase(Locale.ROOT);
        List<CusDocument> found = new ArrayList<CusDocument>();
        // Filtering always starts from pages, not from the current renderer, so a second search
        // does not narrow the first one's results.
        for (CusDocument document : pages.getDocuments()) {
            if (document.getDocumentName().toLowerCase(Locale.ROOT).contains(key)) {
                found.add(document);
            }
        }
        renderer = new DocumentList(found);
        elements.notifyDataSetChanged();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // The clicked position and name come from renderer, so caching renderer, not pages, hands
        // the viewer the same list they index.
        AppDataManager.getInstance().setCachedDocumentList(renderer);
        Bundle bundle = new Bundle();
        bundle.putInt("filePreviewType", 1);
        bundle.putString("fileListSelectFileName", renderer.getDocuments().get(position).getDocumentName());
        AppNavigator.openFileView(this, bundle);
    }
}
