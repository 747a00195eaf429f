/*
 * Drives the credit card screen end to end under Robolectric. card() signs in through SignedIn,
 * opens the card screen and waits for its CreditCardContainerFragment. openScanner() taps the
 * transfer FAB and waits for the ScannerFragment. scan() submits a code through the scanner view's
 * text input, and dialog() and confirm() find the transfer dialogs among the scanner's child
 * fragments. Every helper polls through session.waitUntil inside assertTrue, so a state that never
 * arrives fails the test instead of stalling it.
 */
package com.ixberia.cmf.android.ui.fragment.container

import android.graphics.drawable.BitmapDrawable
import android.view.inputmethod.EditorInfo
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.ixberia.cmf.android.ui.activity.MainActivity
import com.ixberia.cmf.android.ui.fragment.ScannerFragment
import com.ixberia.cmf.android.ui.fragment.dialog.cc.TransferConfirmDialog
import com.ixberia.cmf.android.ui.fragment.dialog.cc.TransferSuccessDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** The credit card container, the scanner (its camera a stand-in) and the transfer dialogs. */
@RunWith(RobolectricTestRunner::class)
class CreditCardTransferTest {

    /**
     * Set by card() and closed by stop() after each test, so every test must start with card();
     * otherwise the lateinit read in stop() throws.
     */
    private lateinit var session: SignedIn
    private lateinit var main: MainActivity

    @After
    fun stop() = session.close()

    private fun card(email: String, password: String): CreditCardContainerFragment {
        session = SignedIn(email, password)
        // open("card") hands back the main activity, but the card container can come up later,
        // which is why card() ends in shownCard() and its wait.
        main = session.open("card")
        return shownCard()
    }

    private fun shownCard(): CreditCardContainerFragment {
        // The cast below relies on this assert: once session.shown(main) has been a
        // CreditCardContainerFragment, the second read is expected to return that same fragment.
        assertTrue(session.waitUntil { session.shown(main) is CreditCardContainerFragment })
        return session.shown(main) as CreditCardContainerFragment
    }

    private fun CreditCardContainerFragment.openScanner(): ScannerFragment {
        assertTrue(session.waitUntil { binding.creditCardContainerTransferActionFab.isShown })
        binding.creditCardContainerTransferActionFab.performClick()
        assertTrue(session.waitUntil { session.shown(main) is ScannerFragment })
        return session.shown(main) as ScannerFragment
    }

    private fun ScannerFragment.scan(code: String) {
        // The code enters through the scanner view's text input, and the done action submits it
        // the way a finished read would.
        binding.scannerView.input.setText(code)
        binding.scannerView.input.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    /**
     * Only a resumed dialog counts, so one that is dismissing or still starting yields null;
     * reified T lets the is-check run at run time, and lastOrNull takes the newest match.
     */
    private inline fun <reified T> ScannerFragment.dialog(): T? =
        childFragmentManager.fragments.lastOrNull { it is T && it.isResumed } as T?

    private fun ScannerFragment.confirm(title: String): TransferConfirmDialog {
        // Waiting on the title text rather than on the dialog alone makes sure its binding already
        // holds the scanned code's data.
        assertTrue(session.waitUntil { dialog<TransferConfirmDialog>()?.binding?.dialogTransferConfirmTitle?.text == title })
        return dialog<TransferConfirmDialog>()!!
    }

    /**
     * The value is compared as the screen prints it, with a decimal comma: a balance of 42.5 shows
     * as 42,50.
     */
    private fun CreditCardContainerFragment.credit(value: String) =
        session.waitUntil { binding.creditCardContainerCreditView.text.toString() == value }

    /** The card with its QR code; scan, confirm, success; the card synced again shows the lower balance. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aValidCodeIsConfirmedPaidAndLowersTheBalance() {
        val card = card("anna.berger@example.com", "anna-secret-1")
        assertTrue(card.credit("42,50"))
        assertTrue(session.waitUntil { card.binding.creditCardContainerQrView.drawable is BitmapDrawable })
        val qr = (card.binding.creditCardContainerQrView.drawable as BitmapDrawable).bitmap
        // getPixels fills one ARGB int per pixel, row by row with a stride of the width, which is
        // the layout RGBLuminanceSource expects.
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        assertEquals("EW-CARD-7F3K-ANNA",
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels)))).text)
        assertEquals("Transactions", card.binding.creditCardContainerToolbar.menu.getItem(0).title)

        val scanner = card.openScanner()
        scanner.scan("EW-PAY-COFFEE")
        val confirm = scanner.confirm("Pay Coffee bar").binding
        assertEquals("Pay 2,20 € to Coffee bar?", confirm.dialogTransferConfirmSubtitle.text.toString())
        confirm.dialogTransferConfirmPositiveButton.performClick()
        assertTrue(session.waitUntil { scanner.dialog<TransferSuccessDialog>() != null })
        // 42,50 minus the 2,20 coffee payment leaves 40.3 on the server for u1; the delta absorbs
        // Double rounding.
        assertEquals(40.3, session.backend.credit.balance("u1")!!, 1e-9)

        scanner.dialog<TransferSuccessDialog>()!!.binding.dialogTransferSuccessCloseButton.performClick()
        // Closing the success dialog leaves the scanner, and the card comes back showing 40,30.
        assertTrue(shownCard().credit("40,30"))
    }

    @Test
    fun anUnknownCodeShowsTheInvalidCodeError() {
        val scanner = card("anna.berger@example.com", "anna-secret-1").openScanner()
        scanner.scan("EW-PAY-NOTHING")
        assertTrue(session.waitUntil { ShadowToast.getTextOfLatestToast() == "This QR code is not valid." })
        assertNull(scanner.dialog<TransferConfirmDialog>())
    }

    /**
     * Left after a cancel and opened again from the card, the scanner shows nothing of the earlier
     * scan; a second payment above the balance (1001) is refused as such.
     */
    @Test
    fun aCancelledScanIsNotShownAgainAndAPaymentAboveTheBalanceIsRefused() {
        var scanner = card("max.huber@example.com", "max-secret-2").openScanner()
        scanner.scan("EW-PAY-CANTEEN-MENU")
        // The negative button cancels without paying; the wait below makes sure the dialog is gone
        // before the test leaves the scanner.
        scanner.confirm("Pay Canteen").binding.dialogTransferConfirmNegtiveButton.performClick()
        assertTrue(session.waitUntil { scanner.dialog<TransferConfirmDialog>() == null })
        main.onBackPressedDispatcher.onBackPressed()
        scanner = shownCard().openScanner()
        // Lets the reopened scanner settle, so that a confirm dialog restored from the earlier
        // scan would have appeared before the assertNull.
        session.idle(1)
        assertNull(scanner.dialog<TransferConfirmDialog>())

        scanner.scan("EW-PAY-CANTEEN-MENU")
        scanner.confirm("Pay Canteen").binding.dialogTransferConfirmPositiveButton.performClick()
        assertTrue(session.waitUntil { scanner.dialog<TransferSuccessDialog>() != null })
        scanner.dialog<TransferSuccessDialog>()!!.binding.dialogTransferSuccessCloseButton.performClick()
        val card = shownCard()
        // After one paid canteen menu the card shows 5,10, which is less than the next identical
        // payment needs.
        assertTrue(card.credit("5,10"))
        scanner = card.openScanner()
        scanner.scan("EW-PAY-CANTEEN-MENU")
        scanner.confirm("Pay Canteen").binding.dialogTransferConfirmPositiveButton.performClick()
        // The second payment is refused with the not-enough-credit toast; no success dialog
        // appears and u2's balance stays at 5.1.
        assertTrue(session.waitUntil { ShadowToast.getTextOfLatestToast() == "There is not enough credit for this transfer." })
        assertNull(scanner.dialog<TransferSuccessDialog>())
        assertEquals(5.1, session.backend.credit.balance("u2")!!, 1e-9)
    }

    /** Without a card: the card's subtitle instead of a value, and the scan refused (1004) as a failed receipt. */
    @Test
    fun withoutACardTheScanCannotBeReceived() {
        val card = card("lena.gruber@example.com", "lena-secret-3")
        assertTrue(session.waitUntil { card.binding.creditCardContainerNoCardAvailableHelperView.text == "There is no card for this account" })
        assertTrue(!card.binding.creditCardContainerValueLayout.isShown)
        card.openScanner().scan("EW-PAY-COFFEE")
        // Without a card the scanner still takes a code, but the transfer ends in the
        // could-not-be-received toast.
        assertTrue(session.waitUntil { ShadowToast.getTextOfLatestToast() == "The transfer could not be received." })
    }
}
