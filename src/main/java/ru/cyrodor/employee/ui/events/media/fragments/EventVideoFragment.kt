package ru.cyrodor.employee.ui.events.media.fragments

import android.os.Bundle
import android.view.View
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.FragmentEventVideoBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment

/**
 * Plays one video of an event's video report. The player lives from onStart to onStop, so it is
 * released whenever the screen is not visible.
 */
class EventVideoFragment : SuperFragment(R.layout.fragment_event_video) {

    private val binding by viewBinding(FragmentEventVideoBinding::bind)

    private val args by navArgs<EventVideoFragmentArgs>()

    private var player: ExoPlayer? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The close button sits in the player's controller layout (exo_playback_control_view). The
        // controller swaps that layout's exo_progress_placeholder for its time bar, so the layout's
        // binding class cannot bind the live view: the button is found by its id.
        binding.player.findViewById<View>(R.id.close_btn).setOnClickListener { navigateBack() }
    }

    override fun onStart() {
        super.onStart()
        player = ExoPlayer.Builder(requireContext()).build().also {
            binding.player.player = it
            it.setMediaItem(MediaItem.fromUri(args.videoUrl))
            it.playWhenReady = true
            it.prepare()
        }
    }

    override fun onStop() {
        binding.player.player = null
        player?.release()
        player = null
        super.onStop()
    }
}
