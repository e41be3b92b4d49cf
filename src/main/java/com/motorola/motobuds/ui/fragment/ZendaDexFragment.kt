/*
 * Runs an interactive earbud gesture tutorial. A ViewPager linked to tabs shows the pages, and
 * values posted to the shared pendingAction LiveData decide what the current page displays. Code 1
 * toggles a sound cue under audio focus, code 3 steps through images toward completion, and -1
 * shows a hint. Progress is saved through a fragment-scoped tutorial view model, keyed by the
 * device address. Tearing down the view stops audio, resets progress, marks the tutorial completed
 * in preferences and clears the shared LiveData values.
 */
package com.motorola.motobuds.ui.fragment

import app.zendadex.GestureTutorialPagerAdapter as TutorialPagerAdapter
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import base.BaseBindingFragment
import base.NoOpTouchListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import com.motorola.motobuds.R
import com.motorola.motobuds.viewmodel.BudsDetailedInfoViewModel
import com.motorola.motobuds.viewmodel.GestureTutorialsViewModel
import app.databinding.IconListBinding as GestureTutorialBinding
import com.motorola.motobuds.common.MotoBudsPreferencesManager as PreferencesManager
import com.motorola.motobuds.BR
import com.motorola.motobuds.viewmodel.completed
import com.motorola.motobuds.viewmodel.device
import com.motorola.motobuds.viewmodel.isTutorialActive
import com.motorola.motobuds.viewmodel.pendingAction
import com.motorola.motobuds.viewmodel.resetTutorial
import com.motorola.motobuds.viewmodel.saveProgress

/**
 * A fragment that hosts the interactive gesture tutorial for the earbuds.
 *
 * It pages through the tutorial views and reacts to gesture events with images,
 * hint text and a sound cue.
 */
class ZendaDexFragment : BaseBindingFragment<GestureTutorialBinding>() {
    /**
     * The page-change listener fills these three image views from the pager's content, and they
     * stay null until the first page event. Every use goes through ?., so a gesture that arrives
     * before any page event changes no image.
     */
    private var secondaryImageView: ImageView? = null
    private var primaryImageView: ImageView? = null
    private var tertiaryImageView: ImageView? = null

    /**
     * Created in onCreateView, then released and nulled in onDestroyView. isStarted records
     * whether code 1 last started or paused playback.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var gestureTutorialsViewModel: GestureTutorialsViewModel? = null
    private var isStarted = false
    /**
     * These two flags turn code 3 into three steps: the first call shows one image, the second
     * shows two more, and each later call runs the completion branch. Nothing resets them while
     * the fragment lives.
     */
    private var isFirstImageShown = false
    private var isSecondImageShown = false
    /**
     * Must be assigned before onDestroyView or the code-3 completion branch reads it, because
     * reading a lateinit property that is still unassigned throws.
     */
    lateinit var mMotoBudsPreferencesManager: PreferencesManager

    /**
     * Both delegates ask the activity for the same view-model class with the default key, so they
     * resolve to one shared instance.
     */
    private val detailedInfoViewModel: BudsDetailedInfoViewModel by activityViewModels()

    private val deviceInfoViewModel: BudsDetailedInfoViewModel by activityViewModels()

    /**
     * Both are written by configureAudioFocus and kept so that onDestroyView can abandon the
     * stored request.
     */
    private var audioManager: AudioManager? = null
    private var audioFocusRequest: AudioFocusRequest? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.gesture_tutorial, container, false)
        // Scoped to this fragment, so tutorial progress state lives only as long as the fragment,
        // unlike the activity-scoped view models.
        gestureTutorialsViewModel = ViewModelProvider(this)[GestureTutorialsViewModel::class.java]

        binding.setVariable(BR.viewModel, detailedInfoViewModel)

        // Initialize MediaPlayer
        mediaPlayer = MediaPlayer.create(context, R.raw.gesture_audio)

        budsActivityViewModel.setTitle(getString(R.string.key_gesture_tutorial_screen_label))

        return binding.root
    }

    /**
     * The reset and setTutorialCompleted run on every teardown, whether or not the user finished.
     * Afterwards, isTutorialCompleted reports true for this device address.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.stop()
            }
        }
        gestureTutorialsViewModel?.resetTutorial(0, deviceInfoViewModel.device.address)
        mMotoBudsPreferencesManager.setTutorialCompleted(deviceInfoViewModel.device.address)
        // The view lifecycle is already destroyed here, so this fragment's own observer has been
        // removed and no exit dialog appears. Only other observers of the shared LiveData can see
        // this false.
        detailedInfoViewModel.isTutorialActive.value = false
        audioFocusRequest?.let {
            audioManager?.abandonAudioFocusRequest(it)
        }
        // LiveData replays its latest value to new observers, so clearing it keeps a stale gesture
        // code from acting on the next view.
        detailedInfoViewModel.pendingAction.value = null
        mediaPlayer?.release() // Release MediaPlayer on destroy
        mediaPlayer = null
        primaryImageView = null
        tertiaryImageView = null
        secondaryImageView = null
    }

    /**
     * Placed in the companion and given the fragment explicitly, so it can write the fragment's
     * private audio fields.
     */
    companion object {
        /**
         * Requests exclusive transient audio focus for the tutorial sound.
         *
         * @param fragment The fragment that keeps the audio manager and the focus request,
         * so the request can be abandoned later.
         */
        private fun configureAudioFocus(fragment: ZendaDexFragment) {
            // Must run while the fragment is attached: with a null context the cast to the
            // non-null AudioManager type throws.
            fragment.audioManager = fragment.context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager

            val focusRequest =
                AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
                    ).build()

            fragment.audioManager?.requestAudioFocus(focusRequest)
            // Each call builds a new request and overwrites the stored one, so onDestroyView
            // abandons only the most recent request.
            fragment.audioFocusRequest = focusRequest
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tabTextList = TutorialPagerAdapter(requireContext())

        val tabLayout = view.requireViewById<TabLayout>(R.id.tab_layout)
        val viewPager = view.requireViewById<ViewPager>(R.id.tutorial_view_pager)

        // Set up the ViewPager with its adapter.
        viewPager.adapter = tabTextList

        // Link the TabLayout with the ViewPager
        tabLayout.setupWithViewPager(viewPager, false)

        // Next and skip both move forward one page. ViewPager clamps the index to the last page,
        // so pressing either on the final page keeps it there.
        binding.next.setOnClickListener {
            val nextItem = viewPager.currentItem + 1
            viewPager.currentItem = nextItem
        }

        binding.skip.setOnClickListener {
            val nextItem = viewPager.currentItem + 1
            viewPager.currentItem = nextItem
        }

        // Remove the OnTabSelectedListeners
        tabLayout.clearOnTabSelectedListeners()

        // Remove any existing listeners
        viewPager.setOnClickListener(null)
        // Touch events on the pager reach NoOpTouchListener before the pager's own touch handling.
        viewPager.setOnTouchListener(NoOpTouchListener())

        // findViewById on the pager searches every attached page view and returns the first match.
        // All three callbacks re-query so the fields track whichever page views are attached after
        // each scroll or selection.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                // Called when the page is being scrolled.
                primaryImageView = viewPager.findViewById(R.id.primaryImageView)
                secondaryImageView = viewPager.findViewById(R.id.secondaryImageView)
                tertiaryImageView = viewPager.findViewById(R.id.tertiaryImageView)
            }

            override fun onPageSelected(position: Int) {
                // Called when a new page is selected
                primaryImageView = viewPager.findViewById(R.id.primaryImageView)
                secondaryImageView = viewPager.findViewById(R.id.secondaryImageView)
                tertiaryImageView = viewPager.findViewById(R.id.tertiaryImageView)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Called when the scroll state of the ViewPager changes.
                primaryImageView = viewPager.findViewById(R.id.primaryImageView)
                secondaryImageView = viewPager.findViewById(R.id.secondaryImageView)
                tertiaryImageView = viewPager.findViewById(R.id.tertiaryImageView)
            }
        })

        // True saves progress (1, 1) for the device. False prompts only when completed is
        // explicitly false; if completed is still null, null == false is false and no dialog
        // appears.
        detailedInfoViewModel.isTutorialActive.observe(viewLifecycleOwner) {
            if (it) {
                gestureTutorialsViewModel?.let { gs ->
                    gs.saveProgress(deviceInfoViewModel.device.address, 1, 1)
                }
            } else {
                // Ask for confirmation only if the tutorial is not completed
                if (gestureTutorialsViewModel?.completed?.value == false) {
                    val message = getString(R.string.key_exit_tutorial)
                    MaterialAlertDialogBuilder(requireContext()).apply {
                        setMessage(R.string.key_exit_tutorial_report)
                        // The positive button pops the parent fragment manager's back stack. The
                        // negative button sets the flag back to true, which runs this observer
                        // again and saves (1, 1) again.
                        setPositiveButton(message) { _, _ ->
                            parentFragmentManager.popBackStack()
                        }
                        setNegativeButton(
                            R.string.key_resume_tutotial
                        ) { _, _ ->
                            detailedInfoViewModel.isTutorialActive.value = true
                        }
                    }.show()
                }
            }
        }

        detailedInfoViewModel.pendingAction.observe(viewLifecycleOwner) {
            // Code 1 toggles on isStarted. For example, three code-1 events give start, then pause
            // with progress (3, 7) saved and the page advanced, then start again.
            if (it != null && it == 1) {
                if (!isStarted) {
                    // Focus is requested on both start and pause, and each call replaces the
                    // stored request.
                    configureAudioFocus(this)
                    mediaPlayer?.start()
                    isStarted = true
                    primaryImageView?.setImageResource(R.drawable.svg_sound_signal)
                    binding.verticalIconText.visibility = View.VISIBLE
                    val resumeText = resources.getString(R.string.key_next)
                    binding.verticalIconText.text = resumeText
                } else {
                    configureAudioFocus(this)
                    mediaPlayer?.pause()
                    isStarted = false
                    gestureTutorialsViewModel?.saveProgress(
                        deviceInfoViewModel.device.address, 3, 7
                    )
                    val nextItem = viewPager.currentItem + 1
                    viewPager.currentItem = nextItem
                    binding.verticalIconText.visibility = View.GONE
                }
            } else if (it != null && it == 3) {
                // Code 3 walks the two flags in order, as described at their declaration.
                if (!isFirstImageShown) {
                    secondaryImageView?.setImageResource(R.drawable.svg_hold_right_earbud)
                    isFirstImageShown = true
                } else if (!isSecondImageShown) {
                    secondaryImageView?.setImageResource(R.drawable.svg_voice_assistant_effects2)
                    tertiaryImageView?.setImageResource(R.drawable.svg_voice_assistant_effects)
                    isSecondImageShown = true
                } else {
                    // Setting completed to true keeps a later false isTutorialActive from opening
                    // the exit dialog.
                    gestureTutorialsViewModel?.completed?.value = true
                    binding.done.visibility = View.GONE
                    binding.close.visibility = View.VISIBLE

                    gestureTutorialsViewModel?.resetTutorial(
                        0, deviceInfoViewModel.device.address
                    )

                    // If preferences do not yet mark this device completed, the finished and next
                    // buttons show and skip hides; otherwise the opposite.
                    if (!mMotoBudsPreferencesManager.isTutorialCompleted(deviceInfoViewModel.device.address)) {
                        binding.finished.visibility = View.VISIBLE
                        binding.next.visibility = View.VISIBLE
                        binding.skip.visibility = View.GONE
                        // Installed each time the completion branch runs, replacing the earlier
                        // listener. The click pops the navigation back stack.
                        binding.finished.setOnClickListener {
                            // The tutorial is done: back to the screen that opened it.
                            findNavController().popBackStack()
                        }
                    } else {
                        binding.finished.visibility = View.GONE
                        binding.next.visibility = View.GONE
                        binding.skip.visibility = View.VISIBLE
                    }
                }
                // Runs after every code-3 step, including completion, so the next label always
                // shows afterwards.
                binding.verticalIconText.visibility = View.VISIBLE
                val resumeText = resources.getString(R.string.key_next)
                binding.verticalIconText.text = resumeText
            } else if (it != null && it == -1) {
                binding.verticalIconText.visibility = View.VISIBLE
                // Shows the hint from a string resource given by its numeric id.
                val hintText = resources.getString(2132017757)
                binding.verticalIconText.text = hintText
            } else {
                // Null and any code other than 1, 3 or -1 hide the text, so clearing pendingAction
                // to null hides it too.
                binding.verticalIconText.visibility = View.GONE
            }
        }
    }
}
