/*
 * Lists saved breach checks from the local database, newest first, and opens the detail screen for
 * a tapped row. onCreateView opens a DBManager that stays open for the view's lifetime and fills
 * the list from its cursor; onDestroyView closes the cursor and then the database. A tap reads the
 * values back from the row's text views rather than from the cursor.
 */
package zalvovo.darkweb.deepweb.mail.hackdefenser;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class FragmentHistory extends Fragment {

    public View thisView;
    private ListView listView;
    private SimpleCursorAdapter adapter;
    public DBManager dbManager;

    /**
     * from and to are paired by index: each column is bound to the view at the same position in
     * the row layout.
     */
    final String[] from = new String[] { DatabaseHelper._ID,  DatabaseHelper.BEMAIL, DatabaseHelper.BDATA, DatabaseHelper.INTIME };
    final int[] to = new int[] { R.id.pid, R.id.bemail, R.id.bdata, R.id.intime };

    private Cursor cursor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        thisView = inflater.inflate(R.layout.fragment_history, null);

        dbManager = new DBManager(getActivity().getApplicationContext());
        dbManager.open();

        LoadData();

        return thisView;
    }

    public void LoadData(){

        cursor = dbManager.fetch();
        listView = thisView.findViewById(R.id.list_view);
        adapter = new SimpleCursorAdapter(getActivity().getApplicationContext(), R.layout.saved_data, cursor, from,
                to, 0);
        adapter.notifyDataSetChanged();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row itself; list children are indexed by visible slot, not by position
                RelativeLayout rl = (RelativeLayout) view;
                // Relies on the row layout holding the email, data and time text views as its
                // second to fourth children.
                TextView tvEmail = (TextView) rl.getChildAt(1);
                TextView tvBdata = (TextView) rl.getChildAt(2);
                TextView tvDate = (TextView) rl.getChildAt(3);

                Intent intent = new Intent(getActivity(), BreachActivity.class);

                Bundle bnd = new Bundle();
                bnd.putString("bemail", tvEmail.getText().toString());
                bnd.putString("bdata", tvBdata.getText().toString());
                bnd.putString("bdate", tvDate.getText().toString());

                intent.putExtras(bnd);

                startActivity(intent);
            }
        });

        listView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cursor is closed before the database that produced it.
        cursor.close();
        dbManager.close();
    }
}
