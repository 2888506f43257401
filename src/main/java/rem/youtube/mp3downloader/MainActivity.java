/*
 * Wires a spinner, a query box, a search button and a results list to a ZendeVo engine object.
 * Choosing a spinner entry creates the engine for that position; until one exists, typing and
 * searching do nothing. Each text change and each search click start a Lookup task that calls the
 * engine off the main thread and then, back on it, fills either the suggestion dropdown or the
 * results list. Clicking a result opens the preview dialog for that row, and any exception along
 * the way is shown as a long toast.
 */
package rem.youtube.mp3downloader;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.rentedex.mp3lib.model.Tracks;

import java.util.ArrayList;
import java.util.List;

import unnamed.ZendeVo;

/**
 * Picks an engine, suggests search words as they are typed, searches and previews a result.
 */
public class MainActivity extends Activity
                implements AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener,
                View.OnClickListener, TextWatcher {

        /**
         * Null until an engine is chosen, and null again if create returns null (LibraryTest shows
         * this when offline); the text and click handlers check it before starting a task.
         */
        private ZendeVo zendeVo;

        private AutoCompleteTextView query;

        private ListView results;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.main);
                ((Spinner) findViewById(R.id.engine)).setOnItemSelectedListener(this);
                query = (AutoCompleteTextView) findViewById(R.id.query);
                query.addTextChangedListener(this);
                findViewById(R.id.search).setOnClickListener(this);
                results = (ListView) findViewById(R.id.results);
                results.setOnItemClickListener(this);
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                        // The spinner position is the engine index, so the fourth entry (position
                        // 3) gives GoEar, as MainActivityTest checks; if create throws, the field
                        // keeps its earlier value.
                        zendeVo = ZendeVo.create(this, position, getPackageName(), 0);
                } catch (Exception error) {
                        showError(error);
                }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

        @Override
        public void afterTextChanged(Editable text) {
                if (zendeVo != null) {
                        // Runs after every change, so each keystroke starts its own task with the
                        // whole current text.
                        new Lookup(false).execute(text.toString());
                }
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public void onClick(View v) {
                if (zendeVo != null) {
                        // Searches with the text as it stands at the click, not the text that last
                        // produced suggestions.
                        new Lookup(true).execute(query.getText().toString());
                }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                        // The row position is passed on unchanged; it equals the index in the last
                        // search's result list because the rows are built in that order.
                        ZendeVo.showPreviewDialog(this, position, query.getText().toString());
                } catch (Exception error) {
                        showError(error);
                }
        }

        private void showError(Exception error) {
                Toast.makeText(this, error.getMessage(), Toast.LENGTH_LONG).show();
        }

        /**
         * Searches, or fetches the suggestions, off the main thread, then shows what came back.
         */
        private final class Lookup extends AsyncTask<String, Void, Object> {

                /**
                 * Chooses which engine call doInBackground makes and which view onPostExecute
                 * fills.
                 */
                private final boolean search;

                Lookup(boolean search) {
                        this.search = search;
                }

                @Override
                protected Object doInBackground(String... text) {
                        try {
                                // Suggestions go through a static call, while a search needs the
                                // engine instance and this activity.
                                return search ? zendeVo.searchTracks(MainActivity.this, text[0]) : ZendeVo.getSuggestions(text[0]);
                        } catch (Exception error) {
                                // The exception becomes the task's result so that it is shown on
                                // the main thread in onPostExecute instead of being lost on the
                                // worker thread.
                                return error;
                        }
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void onPostExecute(Object result) {
                        if (result instanceof Exception) {
                                showError((Exception) result);
                        } else if (!search) {
                                // A new adapter on each reply replaces the earlier suggestions,
                                // and showDropDown opens the list without waiting for more typing.
                                query.setAdapter(new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_dropdown_item_1line, (List<String>) result));
                                query.showDropDown();
                        } else if (result != null) {
                                List<String> names = new ArrayList<String>();
                                // Names are added in result order, so row i shows track i, which
                                // is what onItemClick relies on.
                                for (Tracks track : (List<Tracks>) result) {
                                        names.add(track.getName());
                                }
                                results.setAdapter(new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_list_item_1, names));
                        }
                }
        }
}
