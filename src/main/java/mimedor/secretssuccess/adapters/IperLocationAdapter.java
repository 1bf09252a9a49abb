/*
 * Shows a JSONArray of location objects as a list: row count, items and ids are read straight from
 * the array, and each row shows the object's "name" with HTML entities decoded. Clicking a row
 * passes its position to the BtnClickListener the caller has set, if any.
 */
package mimedor.secretssuccess.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.TextView;

import mimedor.secretssuccess.R;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IperLocationAdapter extends ArrayAdapter<Object> implements Filterable {
	JSONArray items;

	/**
	 * Passes 0 as the layout resource because getView inflates its own row; the base adapter's own
	 * list stays empty, and getCount, getItem, getItemId and getView all read from items instead.
	 */
	public IperLocationAdapter(Context context, JSONArray currLocations) {
		super(context, 0);
		this.items = currLocations;
	}

	/**
	 * Read only when a row is clicked, so a listener set after the rows are shown still gets
	 * clicks; while it is null, clicks are ignored.
	 */
	private BtnClickListener mBtnListener = null;

	// Setter & Getter
	public void setmBtnListener(BtnClickListener listener) {
		this.mBtnListener = listener;
	}

	public BtnClickListener getmBtnListener() {
		return this.mBtnListener;
	}

	public int getCount() 
	{
		return this.items.length();
	}

	/**
	 * Returns null when the position is outside the array, because get throws JSONException and it
	 * is caught here.
	 */
	public Object getItem(final int position) {
		Object obj = null;
		try {
			obj = items.get(position);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	// id dell'elemento del JSONObject
	public long getItemId(final int position) 
	{
		// Stays -1 when the position is out of range or the object's "id" is missing or can't be
		// read as a long, since both make getLong or get throw JSONException.
		long res = -1;
		JSONObject currItem;
		try 
		{
			currItem = (JSONObject) items.get(position);
			res = currItem.getLong("id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;
	}

	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		View v = convertView;
		if (v == null) 
		{
			LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.cell_location, null);
		}

		/**
		 * Listener sul click dell'intera riga:
		 * notifica la posizione selezionata
		 */
		v.setOnClickListener(new View.OnClickListener() 
		{
			// Set on every call, not only when a row is inflated, so a recycled row reports its
			// current position rather than the one it was first built for.
			public void onClick(View view) 
			{
				if (mBtnListener != null) 
					mBtnListener.OnSelectItem(position);
			}
		});

		JSONObject currObj = null;
		try {
			currObj = (JSONObject) items.get(position);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		TextView lblTitle = (TextView) v.findViewById(R.id.textViewName);
		try 
		{
			//visualizzo solo il nome della location
			String appoTitle = currObj.getString("name");
			// Decodes HTML entities in the name before display, e.g. "&amp;" shows as "&".
			String unescapedTitle = StringEscapeUtils.unescapeHtml3(appoTitle);
			
			lblTitle.setText(unescapedTitle);
		} catch (JSONException e) 
		{
			e.printStackTrace();
		}

		return v;
	}

	/**
	 * Callback that receives the clicked row's index, the same index used by getItem and
	 * getItemId.
	 */
	public interface BtnClickListener {
		public abstract void OnSelectItem(int position);
	}
}
