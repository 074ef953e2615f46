/*
 * Shows one web page, whose address arrives as the navigation argument link, with a title and a
 * close button. The page starts loading once the view is created, and a progress view tracks each
 * load.
 */
package ru.cyrodor.employee.ui.beginner.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyrodor.employee.R
import ru.cyrodor.employee.databinding.FragmentBeginnerWebviewBinding
import ru.cyrodor.employee.ui.core.fragments.SuperFragment

class BeginnerWebviewFragment : SuperFragment(R.layout.fragment_beginner_webview) {

    private val binding by viewBinding(FragmentBeginnerWebviewBinding::bind)
    /**
     * navArgs reads the arguments lazily, so they are first resolved at the loadUrl call below,
     * which throws if link is absent or null.
     */
    private val args: BeginnerWebviewFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.title.setText(R.string.beginner_webview_title)
        binding.closeButton.setOnClickListener { navigateBack() }

        // The progress shows from the start of each page load until it has finished.
        binding.webview.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progress.isVisible = true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progress.isVisible = false
            }
        }
        // Runs after the client is set, so the progress view reacts to this first load too.
        binding.webview.loadUrl(args.link)
    }
}
