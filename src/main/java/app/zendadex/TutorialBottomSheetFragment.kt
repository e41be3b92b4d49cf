/*
 * Shows a bottom sheet that introduces the earbud gesture tutorial, enabling its buttons and
 * status text according to which buds are in the ear. onCreateView inflates the data-bound layout,
 * takes the starting button state from the activity-scoped detailed-info view model, and then
 * follows in-ear updates. Starting the tutorial sends a demo-mode request on an IO coroutine,
 * records a metric and sets the initialized flag, then switches to the main thread to set ANC and
 * navigate by model and last gesture. If the view is destroyed before that flag is set, the
 * device's MAC address is saved to preferences.
 */
package app.zendadex

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.databinding.BudsDetailedInfoBinding
import app.model.BudModel
import app.ui.click.ClickDispatcher
import app.ui.click.NavigationClickDispatcher
import com.motorola.motobuds.common.AppLog
import com.motorola.motobuds.common.MotoBudsPreferencesManager
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import com.motorola.motobuds.viewmodel.GestureTutorialsViewModel
import com.motorola.motobuds.viewmodel.enabledLiveData
import com.motorola.motobuds.viewmodel.modelState
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import metrics.BudsMetricType
import metrics.BudsStats

public class TutorialBottomSheetFragment : BaseBottomSheetFragment() {
    /**
     * Holds a value only between onCreateView and onDestroyView, which sets it back to null.
     */
    public var binding: BudsDetailedInfoBinding? = null
    public var gestureTutorialsViewModel: GestureTutorialsViewModel? = null
    @Inject lateinit var mMotoBudsPreferencesManager: MotoBudsPreferencesManager
    @Inject lateinit var mBudsStats: BudsStats
    /**
     * Set to true only by the tutorial coroutine after the metric is recorded, and read in
     * onDestroyView to decide whether the MAC address is stored.
     */
    public var initialized: Boolean = false
    public val detailedInfoViewModel: BudsDetailedInfoViewModel by activityViewModels()
    /**
     * Both delegates ask the activity's ViewModel store for the same type with the default key, so
     * they resolve to one shared instance.
     */
    public val secondDetailedInfoViewModel: BudsDetailedInfoViewModel by activityViewModels()
    /**
     * For the OBOE model, only values equal to nodGesture or tapGesture lead to a navigation call
     * when the tutorial starts.
     */
    public var lastGesture: String = ""
    public val nodGesture: String = "nod"
    public val tapGesture: String = "tap"

    override fun onCreateView(

        inflater: LayoutInflater,

        container: ViewGroup?,

        savedInstanceState: Bundle?

    ): View? {
        binding = DataBindingUtil.inflate(inflater, 2131558528, container, false)
        // Scoped to this fragment rather than the activity, so the tutorial view model is created
        // afresh for each fragment instance.
        gestureTutorialsViewModel = ViewModelProvider(this)[GestureTutorialsViewModel::class.java]
        binding!!.setViewModel(detailedInfoViewModel)
        // Use the fragment's view lifecycle as the binding's lifecycle owner.
        binding!!.setLifecycleOwner(this.viewLifecycleOwner)
        // Picks the model-specific variant of the status message, with one string for OBOE and
        // another for every other model.
        binding!!.statusText.setText(resources.getString(
                if ((detailedInfoViewModel.modelState.model == BudModel.OBOE.code))
                    2132017894
                else
                    2132017893))
        binding!!.secondIcon.setOnClickListener(ClickDispatcher(17, this))
        binding!!.actionButton.setOnClickListener(NavigationClickDispatcher(20, this))
        // The starting state comes from the current LiveData value, and a null value counts as
        // disabled. The in-ear observer below may change it.
        if (detailedInfoViewModel.enabledLiveData.value == true) {
            binding!!.actionButton.setEnabled(true)
            binding!!.firstButton.setEnabled(true)
            binding!!.secondButton.setEnabled(true)
        } else {
            binding!!.actionButton.setEnabled(false)
            binding!!.firstButton.setEnabled(false)
            binding!!.secondButton.setEnabled(false)
        }
        // A null config leaves the buttons and text as set above. For example, leftInEar = 1 and
        // rightInEar = 0 enables only firstButton and shows the left-only message, while both in
        // ear enables all three buttons and hides the status text.
        detailedInfoViewModel.inEarConfigLiveData.observe(this.viewLifecycleOwner) { inEarConfig ->
            if (inEarConfig != null) {
                binding!!.statusText.setVisibility(View.VISIBLE)
                val isLeftInEar = inEarConfig.leftInEar == 1
                val isRightInEar = inEarConfig.rightInEar == 1
                Log.d(TAG, "inEarConfig: in-ear left : $isLeftInEar right : $isRightInEar")
                if (isLeftInEar && isRightInEar) {
                    binding!!.actionButton.setEnabled(true)
                    binding!!.firstButton.setEnabled(true)
                    binding!!.secondButton.setEnabled(true)
                    binding!!.statusText.setVisibility(View.GONE)
                } else if (isRightInEar) {
                    binding!!.actionButton.setEnabled(false)
                    binding!!.firstButton.setEnabled(false)
                    binding!!.secondButton.setEnabled(true)
                    binding!!.statusText.setText(resources.getString(
                            if ((detailedInfoViewModel.modelState.model == BudModel.OBOE.code))
                                2132017896
                            else
                                2132017895))
                } else if (isLeftInEar) {
                    binding!!.actionButton.setEnabled(false)
                    binding!!.firstButton.setEnabled(true)
                    binding!!.secondButton.setEnabled(false)
                    binding!!.statusText.setText(resources.getString(
                            if ((detailedInfoViewModel.modelState.model == BudModel.OBOE.code))
                                2132017898
                            else
                                2132017897))
                } else {
                    binding!!.actionButton.setEnabled(false)
                    binding!!.firstButton.setEnabled(false)
                    binding!!.secondButton.setEnabled(false)
                    binding!!.statusText.setText(resources.getString(
                            if ((detailedInfoViewModel.modelState.model == BudModel.OBOE.code))
                                2132017894
                            else
                                2132017893))
                }
            }
        }
        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stores the address only when the tutorial was not started through the coroutine below.
        if (initialized == false) {
            val macAddress = detailedInfoViewModel.bluetoothDevice.address
            mMotoBudsPreferencesManager.addBudsMacAddress(macAddress)
        }
        binding = null
    }

    override fun onResume() {
        super.onResume()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // The width is cut by this padding on each side. For example, a 1080 px display
                // with 48 px padding gives a 984 px dialog. A zero or negative padding leaves the
                // window layout unchanged.
                val edgePadding = resources.getDimensionPixelSize(2131165265)
                if (edgePadding > 0) {
                    val displayMetrics = requireActivity().resources.displayMetrics
                    val width = displayMetrics.widthPixels - 2 * edgePadding
                    window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            }
        }
    }

    /** The start button (NavigationClickDispatcher kind 20): the demo is started off the main thread, then on to the tutorial. */
    fun startTutorial() {
        // Running in the view lifecycle scope ties the work to the view, so it is cancelled when
        // the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) { onCreateViewCoroutine() }
    }

    // Starts the demo mode, records the tutorial metric, then navigates on the main thread.
    private suspend fun CoroutineScope.onCreateViewCoroutine() {
        // The deferred is awaited at once, so the demo call finishes before the metric is
        // recorded. It yields null when the tutorial view model is missing.
        val demoDeferred = async {
            val viewModel = gestureTutorialsViewModel
            if (viewModel != null) {
                viewModel.startStopDemoMode(1, secondDetailedInfoViewModel.bluetoothDevice.address)
            } else null
        }
        val result = demoDeferred.await()
        val macAddress = detailedInfoViewModel.bluetoothDevice.address
        // The metric count rises each time the coroutine gets past the demo call, whatever that
        // call returned.
        mBudsStats.incrementBudsMetricCount(macAddress, BudsMetricType.TUT)
        initialized = true
        // Only a result of 0 enables ANC. A null or any other value disables it, and the
        // navigation that follows is the same in both branches.
        if (result != null && result == 0) {
            // Navigation and the view model update run on the main thread, because this coroutine
            // was launched on the IO dispatcher.
            withContext(Dispatchers.Main) {
                detailedInfoViewModel.setAncEnabled(true)
                if ((detailedInfoViewModel.modelState.model == BudModel.OBOE.code)) {
                    // A lastGesture that matches neither constant skips navigation, but
                    // onTutorialFinished is still called.
                    when (lastGesture) {
                        tapGesture -> {
                            findNavController().navigate(2131362277)
                        }
                        nodGesture -> {
                            findNavController().navigate(2131362276)
                        }
                    }
                } else {
                    findNavController().navigate(2131362274)
                }
                onTutorialFinished()
                Unit
            }
        } else {
            withContext(Dispatchers.Main) {
                detailedInfoViewModel.setAncEnabled(false)
                if ((detailedInfoViewModel.modelState.model == BudModel.OBOE.code)) {
                    when (lastGesture) {
                        tapGesture -> {
                            findNavController().navigate(2131362277)
                        }
                        nodGesture -> {
                            findNavController().navigate(2131362276)
                        }
                    }
                } else {
                    findNavController().navigate(2131362274)
                }
                onTutorialFinished()
                Unit
            }
        }
    }

    public companion object {
        /**
         * Used as the log tag for the in-ear state messages.
         */
        public val TAG: String = AppLog.tag()
    }
}
