/*
 * Lets the user drill down a tree of locations fetched from the API and stores the chosen leaf's
 * id. loadLocation requests the flat list once. Its callback keeps every location in locations,
 * and keeps the roots (parent_id null, empty or "0") in currLocations and rootLocations.
 * iperRefresh rebuilds the adapter on currLocations: tapping an item with children loads them, and
 * tapping a leaf saves its id with AppUtils.setDBLocation and finishes. The back button walks up
 * one level by looking up the parent of the first shown item.
 */
package mimedor.secretssuccess.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import mimedor.secretssuccess.R;
import mimedor.secretssuccess.adapters.IperLocationAdapter;
import mimedor.secretssuccess.data.AndroidApiDriver;
import mimedor.secretssuccess.services.ServiceLocator;
import mimedor.secretssuccess.services.ServiceNotFoundException;
import mimedor.secretssuccess.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationChooser extends Activity {
    
    ListView mDrawerListView;
    
    AndroidApiDriver mApiDriver;
    IperLocationAdapter adapter;
    
    /**
     * Locations now shown in the list; the whole array is replaced when moving between levels.
     */
    JSONArray currLocations;
    /**
     * Flat list of every location received, searched by id and parent_id for each level.
     */
    JSONArray locations;
    /**
     * The root level, kept so Back can return to it without a new search.
     */
    JSONArray rootLocations;
    
    ImageButton btBack;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.location_chooser);
        
        btBack = (ImageButton) findViewById(R.id.imageButtonBack);
        btBack.setVisibility(View.GONE);
        
        currLocations = new JSONArray();
        locations = new JSONArray();
        rootLocations = new JSONArray();
        
        mDrawerListView = (ListView) findViewById(R.id.listaLocations);
        adapter = new IperLocationAdapter(this,currLocations);
        mDrawerListView.setAdapter(adapter);
        
        btBack.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) 
            {   
            	try
            	{
            		// All items at one level share a parent, so the first item's parent_id
            		// identifies the level being shown. On an empty list getJSONObject throws, and
            		// the catch below only prints the exception.
            		JSONObject firstLocation = currLocations.getJSONObject(0);
            		if(!firstLocation.isNull("parent_id"))
            		{
            			String parentID = firstLocation.getString("parent_id");
            			JSONObject parentLocation = getLocationByID(parentID);
            			
            			if(parentLocation != null)
            			{
            				// A null, "" or "0" parent counts as root here, as in loading.
            				if(parentLocation.isNull("parent_id") || "".equals(parentLocation.getString("parent_id")) || "0".equals(parentLocation.getString("parent_id")))
            				{
            					//torno alla root
            					currLocations = rootLocations;
            					iperRefresh();
            					btBack.setVisibility(View.GONE);
            				}
            				else
            				{
            					// Example: while showing the children of C, whose parent is B,
            					// this loads every location with parent_id B, which is the level
            					// that contains C; Back stays visible.
            					iperLoadSubLocation(parentLocation.getString("parent_id"));
            				}
            			}
            			
            		}
            		else
            		{
            			btBack.setVisibility(View.GONE);
            		}
            	}
            	catch (JSONException e) 
            	{
    				e.printStackTrace();
            	}
            }
        });
        
        loadLocation();
        
    }
    
    /**
     * Back is ignored. The activity closes only when a leaf location is chosen, or when the list
     * cannot be fetched.
     */
    @Override
    public void onBackPressed() 
    {
        return;
    }

    /**
     * Linear scan that stops at the first location whose id equals the argument. It returns null
     * if none matches or if a JSON error ends the scan.
     */
    public JSONObject getLocationByID(String id)
    {
    	JSONObject location = null;
    	boolean res = false;
    	int i = 0;
    	try
    	{
	        while (i < locations.length() && !res)
	        {
	            JSONObject appo = locations.getJSONObject(i);
	            if(appo.getString("id").equals(id))
	            {
	            	location = appo;
	                res = true;
	            }
	            i++;
	        }
    	}
    	catch (JSONException e)
    	{
    		e.printStackTrace();
    	}
        
        return location;
    }
    
    /**
     * Returns true as soon as any location names dic's id as its parent_id. A JSON error ends the
     * search with false.
     */
    public boolean haveChild(JSONObject dic) 
    {
        boolean res = false;
        
        try
        {
	        String countryID = dic.getString("id");
	        int i=0;
	        while (i < locations.length() && !res) 
	        {
	            JSONObject appo = locations.getJSONObject(i);
	            if(!appo.isNull("parent_id"))
	            {
	            	if(appo.getString("parent_id").equals(countryID))
	            	{
	            		return true;
	            	}
	            }
	            i++;
	        }
        }
        catch (JSONException e)
        {
        	e.printStackTrace();
        }
        
        return res;
    }
    
    /**
     * Collects every location whose parent_id equals parentID and shows them. If there are none,
     * the current list stays as it is.
     */
    public void iperLoadSubLocation(String parentID)
    {
    	JSONArray subLocations = new JSONArray();
    	for(int i = 0; i<locations.length(); i++)
        {
        	try
        	{
	        	JSONObject location = locations.getJSONObject(i);
	        	if(!location.isNull("parent_id"))
	        	{
	        		if(location.getString("parent_id").equals(parentID))
	        		{
	        			subLocations.put(location);
	        		}
	        	}
        	}
        	catch (JSONException e)
        	{
        		e.printStackTrace();
        	}
        }
    	if(subLocations.length()>0)
    	{
    		currLocations = subLocations;
    		iperRefresh();
    	}
    }
    
    /**
     * A new adapter is built on each level change because the adapter is constructed on the
     * current array. The click listener reads items from this adapter.
     */
    public void iperRefresh()
    {
    	adapter = new IperLocationAdapter(this,currLocations);
        adapter.setmBtnListener(new IperLocationAdapter.BtnClickListener() 
        {
            @Override
            public void OnSelectItem(int position) 
            {
                JSONObject objClicked = (JSONObject) adapter.getItem(position);
                // A location with children opens its level and shows Back; a leaf is the final
                // choice.
                if(haveChild(objClicked))
                {
                	try {
						iperLoadSubLocation(objClicked.getString("id"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
                	btBack.setVisibility(View.VISIBLE);
                }
                else
                {
                	try 
                	{
                		String locationID = objClicked.getString("id");
                        btBack.setVisibility(View.GONE);
                        AppUtils appUtils = new AppUtils();
                        // Stores the leaf's id and closes the chooser. This is the only path that
                        // finishes the activity with a choice.
                        appUtils.setDBLocation(locationID);
                        finish();
                	} 
                	catch (JSONException e) 
                	{
						e.printStackTrace();
					}
                }
            }
        });
        mDrawerListView.setAdapter(adapter);
    }
    
    public void loadLocation() 
    {
    	try 
    	{
            // The request is made only while no driver is held, so a second call does not fetch
            // again.
            if(mApiDriver == null) 
            {
                mApiDriver = (AndroidApiDriver)ServiceLocator.instance().getService(ServiceLocator.API_SERVICE);
                // Sets the driver's callback field before the request, so the result reaches this
                // activity.
                mApiDriver.callback = new AndroidApiDriver.AndroidApiDriverCallbacks() {
        	      @Override
        	      public void apiResultError(JSONException e) {
        	    	  // Without a list nothing can be chosen, so the chooser closes.
        	    	  finish();
        	      }
        	    	     
        	      @Override
        	      public void apiResult(JSONObject result) 
        	      {
        	    	    try 
        	    	    {   		
        	    	        JSONArray data = result.getJSONArray("data");
        	                
        	                locations = new JSONArray();
        	                
        	                for(int i=0;i<data.length();i++)
        	                {
        	                	try 
        	                	{
        	                		JSONObject location = data.getJSONObject(i).getJSONObject("Location");
        	                		// A root is any location whose parent_id is null, empty or
        	                		// "0". Roots are appended to the current list, and every
        	                		// location, root or not, goes into locations.
        	                		if(location.isNull("parent_id") || "".equals(location.getString("parent_id")) || "0".equals(location.getString("parent_id")))
        	                		{
        	                			currLocations.put(location);
        	                		}	
        	                		locations.put(location);
        	                	} 
        	                	catch (JSONException e) 
        	                	{
        	                		e.printStackTrace();
        	                	} 
        	                }
        	                
        	                // This is the same array object as currLocations at this point, so the
        	                // root level is what Back restores.
        	                rootLocations = currLocations;
        	                
        	            	iperRefresh();
        	    	    } 
        	    	    catch (JSONException e) 
        	    	    {
							e.printStackTrace();
							finish();
						}
        	      }
        	      
        	      @Override
        	      public void apiProgress(Integer progress) {}
    	        };
    	        mApiDriver.apiGetLocationsList();
            }
        }
        catch (ServiceNotFoundException e) 
        {
            e.printStackTrace();
        }
    }
}
