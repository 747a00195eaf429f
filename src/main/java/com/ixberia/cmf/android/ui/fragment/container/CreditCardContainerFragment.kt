/*
 * Shows one credit card container: it builds a link to the container from navigation arguments,
 * hands it to a view model scoped to the activity and keyed by container id, and renders what that
 * view model publishes. onCreate must run before onCreateView, because the observers read
 * viewModel and containerLink. LiveData observers drive the QR code, logo, last sync time,
 * balance, toolbar action, transfer button and loading overlay. onResume and onStop start and stop
 * the view model's work.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import com.ixberia.cmf.android.R
import com.ixberia.cmf.android.databinding.FragmentCreditCardContainerBinding
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.android.ui.component.CmFragment
import com.ixberia.cmf.android.ui.helper.enums.EnumToIconHelper
import com.ixberia.cmf.android.ui.viewModel.CreditCardContainerViewModel
import com.ixberia.cmf.android.ui.viewModel.ScannerFragmentViewModel
import com.ixberia.cmf.android.util.ImageLoader
import com.ixberia.cmf.android.util.QRUtil
import com.ixberia.cmf.mp.business.persistence.impl.CurrentUserProviderImpl
import com.ixberia.cmf.mp.business.repository.impl.ContainerRepositoryImpl
import com.ixberia.cmf.mp.db.DatabaseFactoryAndroid
import com.ixberia.cmf.mp.model.content.container.impl.CreditCardContainer
import com.ixberia.cmf.mp.model.enums.system.HttpMethod
import com.ixberia.cmf.mp.model.http.HttpRequestInfo
import com.ixberia.cmf.mp.model.structure.ContainerLink
import io.islandtime.Instant
import io.islandtime.TimeZone
import io.islandtime.jvm.toJavaLocalDateTime
import io.islandtime.toDateTimeAt
import io.ktor.http.ContentType
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class CreditCardContainerFragment : CmFragment() {
    companion object {
        /**
         * This is the simple name of CreditCardContainer, not of this fragment, and it becomes the
         * first argument of the ContainerLink built in onCreate.
         */
        val TAG = CreditCardContainer::class.simpleName!!
        /**
         * Used for both dimensions passed to QRUtil.textToImage.
         */
        const val QR_SIZE = 4096
    }

    /**
     * navArgs reads the arguments lazily, on first access inside onCreate.
     */
    val args: CreditCardContainerFragmentArgs by navArgs()

    lateinit var containerLink: ContainerLink

    internal lateinit var containerRepository: ContainerRepositoryImpl
    lateinit var viewModel: CreditCardContainerViewModel
    lateinit var binding: FragmentCreditCardContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments.let {
            containerLink = ContainerLink(
                TAG,
                args.containerId,
                null,
                HttpRequestInfo(args.containerUrl, HttpMethod.GET, null, null, ContentType.Any)
            )

            // The !! throws if DatabaseFactoryAndroid.database has not been set before this
            // fragment is created.
            containerRepository = ContainerRepositoryImpl(
                baseUrl = getString(R.string.base_url),
                token = CurrentUserProviderImpl().token,
                database = DatabaseFactoryAndroid.database!!
            )

            // Keying by containerId gives each container its own instance in the activity's store,
            // so reopening the same container reuses it; containerLink is reassigned on every
            // onCreate.
            viewModel = ViewModelProvider(requireActivity())[args.containerId, CreditCardContainerViewModel::class.java]
            viewModel.containerLink = containerLink
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_credit_card_container,
            container,
            false
        )

        // Only non-null tokens replace the image; a null token leaves the current QR or
        // placeholder in place.
        viewModel.creditCardToken.observe(viewLifecycleOwner) { creditCardToken ->
            if (creditCardToken != null) {
                Glide.with(requireContext())
                    .load(QRUtil.textToImage(creditCardToken.token, QR_SIZE, QR_SIZE))
                    .into(binding.creditCardContainerQrView)
            }
        }

        viewModel.container.observe(viewLifecycleOwner) {
            if (it != null) {
                (requireActivity() as MainActivity).hideLoadingOverlay()

                // With no logo the view is set to GONE, so it takes no space in the layout.
                it.logo?.also { img ->
                    binding.creditCardContainerAdLogoImageView.visibility = View.VISIBLE
                    ImageLoader().loadImage(requireContext(), binding.creditCardContainerAdLogoImageView, img.url)
                } ?: kotlin.run {
                    binding.creditCardContainerAdLogoImageView.visibility = View.GONE
                }

                // A missing syncTimestamp becomes 0, the Unix epoch, shown in the device time
                // zone; at UTC+1 that reads 01.01.1970 01:00.
                binding.creditCardContainerLastUpdateView.text = getString(
                    R.string.credit_card_container_last_sync_label,
                    Instant.fromMillisecondOfUnixEpoch(it.syncTimestamp?.toLong() ?: 0)
                        .toDateTimeAt(TimeZone.systemDefault()).toJavaLocalDateTime()
                        .format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))
                )

                // A negative creditValue is treated as no card: the subtitle and a faded
                // placeholder are shown instead of the balance.
                if (it.creditValue >= 0) {
                    binding.creditCardContainerValueLayout.visibility = View.VISIBLE
                    binding.creditCardContainerNoCardAvailableHelperView.visibility = View.GONE
                    // The menu is cleared first so that repeated emissions do not stack duplicate
                    // action items.
                    binding.creditCardContainerToolbar.menu.clear()
                    it.transactionAction?.also { t ->
                        binding.creditCardContainerToolbar.menu.add(t.name).let { menuItem ->
                            val conformDrawable = DrawableCompat.wrap(
                                ContextCompat.getDrawable(
                                    requireContext(),
                                    EnumToIconHelper.getIconForEnum(t.icon)
                                )!!
                            )
                            DrawableCompat.setTint(
                                conformDrawable,
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.colorOnPrimary
                                )
                            )
                            menuItem.icon = conformDrawable
                            menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                            menuItem.setOnMenuItemClickListener {
                                // navigate runs in a coroutine on MainScope; returning true marks
                                // the click as handled.
                                MainScope().launch {
                                    navigate(containerRepository, t.containerLink)
                                }
                                true
                            }
                        }
                    }

                    // Locale.GERMAN with "%,.2f" uses dots for grouping and a comma for decimals,
                    // so 1234.5 shows as 1.234,50.
                    binding.creditCardContainerCreditView.text = String.format(Locale.GERMAN, "%,.2f", it.creditValue)
                } else {
                    binding.creditCardContainerNoCardAvailableHelperView.visibility = View.VISIBLE
                    binding.creditCardContainerNoCardAvailableHelperView.text = it.subtitle
                    binding.creditCardContainerValueLayout.visibility = View.GONE
                    // An alpha of 10 out of 255 makes the placeholder almost transparent.
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_qr_placeholder)!!.let { img ->
                        img.alpha = 10
                        binding.creditCardContainerQrView.setImageDrawable(img)
                    }
                }
            } else {
                (requireActivity() as MainActivity).showLoadingOverlay()
                binding.creditCardContainerNoCardAvailableHelperView.visibility = View.VISIBLE
                binding.creditCardContainerValueLayout.visibility = View.GONE
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_qr_placeholder)!!.let {
                    it.alpha = 10
                    binding.creditCardContainerQrView.setImageDrawable(it)
                }
            }
            // Runs after every emission, null or not, and drives the showLoading observer below.
            viewModel.hideLoading()
        }

        viewModel.transferAction.observe(viewLifecycleOwner) {
            if (it == null) {
                // With no transfer action the button is hidden and its old click listener is left
                // in place but cannot be reached.
                binding.creditCardContainerTransferActionFab.visibility = View.GONE
            } else {
                binding.creditCardContainerTransferActionFab.visibility = View.VISIBLE

                // The scanner view model, keyed by referenceContainerId, receives the link and the
                // transfer action before navigation, so it holds them when the scanner destination
                // opens; the same id goes into the bundle as scanActionParentId.
                binding.creditCardContainerTransferActionFab.setOnClickListener { _ ->
                    ViewModelProvider(requireActivity())[
                        containerLink.referenceContainerId,
                        ScannerFragmentViewModel::class.java
                    ].initializeViewModel(containerLink, it)

                    findNavController().navigate(
                        R.id.scannerFragment,
                        Bundle().apply { putString("scanActionParentId", containerLink.referenceContainerId) }
                    )
                }
            }
        }

        // This overlay belongs to this layout and is separate from the activity overlay toggled
        // above.
        viewModel.showLoading.observe(viewLifecycleOwner) {
            if (it) {
                binding.creditCardContainerLoadingOverlay.visibility = View.VISIBLE
            } else {
                binding.creditCardContainerLoadingOverlay.visibility = View.GONE
            }
        }

        return binding.root
    }

    /**
     * viewModel.onStart runs every time the fragment resumes, including returns from the scanner.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onStart()
    }

    /**
     * Paired with onResume, so the view model stops its work whenever the fragment is no longer
     * visible.
     */
    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }
}
