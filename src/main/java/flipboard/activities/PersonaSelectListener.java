package flipboard.activities;

import flipboard.model.GiftOfFlipboardPersonas;

/**
 * Records the pick on the fragment and closes the picker, so onDestroy reports it.
 */
public final class PersonaSelectListener {
    final GiftPickerFragment fragment;

    PersonaSelectListener(GiftPickerFragment fragment) {
        this.fragment = fragment;
    }

    public void onPersonaSelected(GiftOfFlipboardPersonas.Persona persona) {
        fragment.picked = true;
        fragment.targetId = persona.id;
        fragment.getActivity().finish();
    }
}
