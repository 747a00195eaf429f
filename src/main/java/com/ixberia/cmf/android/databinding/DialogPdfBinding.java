/*
 * Binds the PDF dialog layout with view binding, giving typed access to a close button, a
 * preview/send row, a send image and a text field. inflate creates the tree unattached, adds it to
 * the parent when asked, and always finishes in bind. bind resolves each child ID in turn and
 * builds the binding only when all are present. The root is exposed twice, as getRoot and as
 * dialogPdfRoot, and both refer to the same view.
 */
package com.ixberia.cmf.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ixberia.cmf.android.R;

public final class DialogPdfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton dialogPdfClose;

  @NonNull
  public final LinearLayout dialogPdfPreviewSendLayout;

  @NonNull
  public final ConstraintLayout dialogPdfRoot;

  @NonNull
  public final ShapeableImageView dialogPdfSend;

  @NonNull
  public final EditText dialogPdfText;

  private DialogPdfBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton dialogPdfClose,
      @NonNull LinearLayout dialogPdfPreviewSendLayout, @NonNull ConstraintLayout dialogPdfRoot,
      @NonNull ShapeableImageView dialogPdfSend, @NonNull EditText dialogPdfText) {
    this.rootView = rootView;
    this.dialogPdfClose = dialogPdfClose;
    this.dialogPdfPreviewSendLayout = dialogPdfPreviewSendLayout;
    this.dialogPdfRoot = dialogPdfRoot;
    this.dialogPdfSend = dialogPdfSend;
    this.dialogPdfText = dialogPdfText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPdfBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand below, so the inflater always returns the layout root
    // rather than the parent.
    View root = inflater.inflate(R.layout.dialog_pdf, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPdfBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block and reports the ID that was missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the error names the first one
      // in this sequence; here, the close button.
      id = R.id.dialog_pdf_close;
      ImageButton dialogPdfClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogPdfClose == null) {
        break missingId;
      }

      id = R.id.dialog_pdf_preview_send_layout;
      LinearLayout dialogPdfPreviewSendLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogPdfPreviewSendLayout == null) {
        break missingId;
      }

      // The root is the view passed in, not a child lookup, so it needs no null check and shares
      // identity with rootView.
      ConstraintLayout dialogPdfRoot = (ConstraintLayout) rootView;

      id = R.id.dialog_pdf_send;
      ShapeableImageView dialogPdfSend = ViewBindings.findChildViewById(rootView, id);
      if (dialogPdfSend == null) {
        break missingId;
      }

      id = R.id.dialog_pdf_text;
      EditText dialogPdfText = ViewBindings.findChildViewById(rootView, id);
      if (dialogPdfText == null) {
        break missingId;
      }

      // The same rootView fills both the private root and dialogPdfRoot.
      return new DialogPdfBinding((ConstraintLayout) rootView, dialogPdfClose,
          dialogPdfPreviewSendLayout, dialogPdfRoot, dialogPdfSend, dialogPdfText);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
