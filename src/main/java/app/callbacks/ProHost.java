package app.callbacks;

/** Listens to the pro offer view (AdsController.AdsDialogListener). */
public interface ProHost {
}
