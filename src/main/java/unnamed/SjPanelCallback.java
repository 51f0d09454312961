/*
 * Forwards panel shown and hidden events to PanelController.setPanelShown, with true and false
 * respectively.
 */
package unnamed;

class SjPanelCallback implements GalleryFolderPanel.PanelListener {
	final PanelController controller;

	SjPanelCallback(PanelController sjPanelController) {
		this.controller = sjPanelController;
	}

	public void onShown() {
		PanelController.setPanelShown(this.controller, true);
	}

	public void onHidden() {
		PanelController.setPanelShown(this.controller, false);
	}
}
