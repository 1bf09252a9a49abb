package mimedor.secretssuccess.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import mimedor.secretssuccess.R;
import mimedor.secretssuccess.listeners.ValuableTipsListener;
import mimedor.secretssuccess.model.IperLog;
import mimedor.secretssuccess.utils.AppUtils;

/**
 * Lists the valuable-tips pages beside the WebDetail fragment that shows them. It records
 * IperLog.LOG_PAGE_VALUABLE_TIPS as the last page and logs the visit.
 */
public class ValuableTipsActivity extends FragmentActivity {

	AppUtils appUtils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.valuabletips);

		for (int menuId : new int[] { R.id.home, R.id.humanrelations, R.id.stopworrying, R.id.valuabletips, R.id.videos, R.id.info })
			findViewById(menuId).setOnClickListener(new ValuableTipsListener(this));

		appUtils = new AppUtils();
	}

	/**
	 * Click handler of the layout's page buttons: loads the page that the button's tag names.
	 */
	public void openPage(View button) {
		WebDetail detail = (WebDetail) getSupportFragmentManager().findFragmentById(R.id.detailFragment);
		detail.setPage((String) button.getTag());
	}

	@Override
	public void onPause() {
		super.onPause();
		appUtils.addLog();
		appUtils.sendLogToServer();
	}

	@Override
	protected void onResume() {
		super.onResume();
		appUtils.setLastPage(IperLog.LOG_PAGE_VALUABLE_TIPS);
		appUtils.setLastPageDate(appUtils.currentTime());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		appUtils.addLog();
	}
}
