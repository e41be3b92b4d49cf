/*
 * Every click issues the request again, with the page's whole permission list.
 */
package permissions

import android.view.View
import androidx.core.app.ActivityCompat
import com.motorola.motobuds.ui.activity.LandingPageActivity

/**
 * The permission step's allow button: asks for the landing page's permissions under request code
 * 101, whose result the page handles.
 */
class PermissionClickListener(
    val type: Int,
    val activity: LandingPageActivity,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        ActivityCompat.requestPermissions(activity, activity.permissionsList, 101)
    }
}
