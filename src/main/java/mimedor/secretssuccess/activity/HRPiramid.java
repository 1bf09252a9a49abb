/*
 * Shows a four-button pyramid that switches between two image sets, desired result and opposite,
 * and opens bundled HTML pages in a detail fragment. onCreateView inflates the layout and keeps it
 * in the view field that every helper later queries. It then wires the buttons and starts in the
 * desired-result set. A mode button fades anim_layout out, swaps every background in its
 * onAnimationEnd, then fades it back in, so the swap happens while the layout is transparent.
 */
package mimedor.secretssuccess.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import mimedor.secretssuccess.R;

public class HRPiramid extends Fragment {

	private Button pir01;
	private Button pir02;
	private Button pir03;
	private Button pir04;
	private Button btdes;
	private Button btopp;

	/**
	 * Root of the inflated layout. The animation helpers look up anim_layout and the context
	 * through it, so they rely on onCreateView having run.
	 */
	private View view;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.hrpiramid, container, false);
		
		// Find button
		pir01 = (Button) view.findViewById(R.id.pir01);
		pir02 = (Button) view.findViewById(R.id.pir02);
		pir03 = (Button) view.findViewById(R.id.pir03);
		pir04 = (Button) view.findViewById(R.id.pir04);
		
		btdes = (Button) view.findViewById(R.id.btdes);
		// The desired-result button calls the fade whose end handler applies desireClick.
		btdes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) 
            {   
            	startAnimationPopOutOp();
           }
        });
		
		btopp = (Button) view.findViewById(R.id.btopp);
		// The opposite button calls the fade whose end handler applies oppositiveClick.
		btopp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) 
            {   
            	startAnimationPopOutDes();
            }
        });
		
		pir01.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) 
            {   
            	openPage("be_a_leader.html");
            }
        });
		
		pir02.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) 
            {   
            	openPage("gain_coop.html");
            }
        });
		
		pir03.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) 
            {   
            	openPage("enhance_relationship.html");
            }
        });
		
		//Set Desire
		desireClick();
		
		
		return view;
	}
	
	private void startAnimationPopOutDes()
	{
		LinearLayout myLayout=(LinearLayout) view.findViewById(R.id.anim_layout); 
		Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.alpha_out);
		animation.setAnimationListener(new Animation.AnimationListener()
        {
               @Override
               public void onAnimationStart(Animation animation) {}

               @Override
               public void onAnimationRepeat(Animation animation) {}

               @Override
               public void onAnimationEnd(Animation animation) 
               {
            	   // Runs while the layout is fully faded out; startAnimationPON then brings it
            	   // back in with the new images.
            	   oppositiveClick();
            	  
                   //Inverti bottoni
            	   startAnimationPON();
               }
        });
		// Clearing first cancels any fade still running on the layout before the new one starts.
		myLayout.clearAnimation();
		myLayout.startAnimation(animation);
	}
	
	
	/**
	 * Fades anim_layout back in. Its listener is empty because nothing has to happen when this
	 * fade ends.
	 */
	private void startAnimationPON()
	{
		LinearLayout myLayout=(LinearLayout) view.findViewById(R.id.anim_layout); 
		Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.alpha_in);
		animation.setAnimationListener(new Animation.AnimationListener()
        {
               @Override
               public void onAnimationStart(Animation animation) {}

               @Override
               public void onAnimationRepeat(Animation animation) {}

               @Override
               public void onAnimationEnd(Animation animation) {}
        });
		myLayout.clearAnimation();
		myLayout.startAnimation(animation);
	}
	
	private void startAnimationPopOutOp()
	{
		LinearLayout myLayout=(LinearLayout) view.findViewById(R.id.anim_layout); 
		Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.alpha_out);
		animation.setAnimationListener(new Animation.AnimationListener()
        {
               @Override
               public void onAnimationStart(Animation animation) {}

               @Override
               public void onAnimationRepeat(Animation animation) {}

               @Override
               public void onAnimationEnd(Animation animation) 
               {
            	   desireClick();
            	   
            	 //Inverti bottoni
            	   startAnimationPON();
            	
               }
        });
		myLayout.clearAnimation();
		myLayout.startAnimation(animation);	
	}
	
	/**
	 * Puts the desired-result images on the four pyramid buttons, marks the desired-result button
	 * on and marks the opposite button off.
	 */
	private void desireClick()
	{
		pir01.setBackgroundResource(R.drawable.pides01);
		pir02.setBackgroundResource(R.drawable.pides02);
		pir03.setBackgroundResource(R.drawable.pides03);
		pir04.setBackgroundResource(R.drawable.pides04);
		
		btdes.setBackgroundResource(R.drawable.hrpdesiredresulton);
		btopp.setBackgroundResource(R.drawable.hrpoppositeoff);
	}
	
	/**
	 * Mirror of desireClick: the opposite images go on the pyramid and the opposite button is
	 * marked on.
	 */
	private void oppositiveClick()
	{
		pir01.setBackgroundResource(R.drawable.piop01);
		pir02.setBackgroundResource(R.drawable.piop02);
		pir03.setBackgroundResource(R.drawable.piop03);
		pir04.setBackgroundResource(R.drawable.piop04);
		
		btdes.setBackgroundResource(R.drawable.hrpdesiredresultoff);
		btopp.setBackgroundResource(R.drawable.hrpoppositeon);		
	}
	
	
	
	/**
	 * Shows myHTMLPage in the WebDetail held in detailFragment, creating a new WebDetail only if
	 * none is found there.
	 */
	private void openPage(String myHTMLPage)
	{		
		FragmentManager fragmentManager = getFragmentManager();
		WebDetail fragment2 = (WebDetail) fragmentManager.findFragmentById(R.id.detailFragment);
		if (fragment2 == null) {
			fragment2 = new WebDetail();
		}
		fragment2.setPage(myHTMLPage);
		FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
		HRPiramid fragment1 = (HRPiramid) fragmentManager.findFragmentById(R.id.masterFragment);
	    // Hiding rather than replacing keeps this fragment, and its current image set, alive
	    // behind the page.
	    fragmentTransaction.hide(fragment1);
	    fragmentTransaction.show(fragment2);
		// Because the transaction is on the back stack, Back reverses the hide and show and
		// returns to the pyramid.
		fragmentTransaction.addToBackStack("ReturnToScreen1");
		fragmentTransaction.commit();
		
		
	}
		
	
}
