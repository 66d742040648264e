/*
 * Shows one single-line row per persona, using toString (the title). A row click records that
 * persona and hands it to the PersonaSelectListener.
 */
package flipboard.gui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import flipboard.activities.PersonaSelectListener;
import flipboard.model.GiftOfFlipboardPersonas;

import java.util.ArrayList;
import java.util.List;

/**
 * One row a persona, showing its title.
 */
public class GiftPickerView extends ListView implements AdapterView.OnItemClickListener {

    public GiftOfFlipboardPersonas.Persona selectedPersona;
    private final PersonaSelectListener listener;

    public GiftPickerView(Context context, PersonaSelectListener listener) {
        super(context);
        this.listener = listener;
        setOnItemClickListener(this);
    }

    public void setPersonas(List<GiftOfFlipboardPersonas.Persona> personas) {
        // The adapter is backed by a copy, so later changes to the caller's list do not reach the
        // rows.
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<>(personas)));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored in the public field before the listener runs, because the listener finishes the
        // activity.
        selectedPersona = (GiftOfFlipboardPersonas.Persona) parent.getItemAtPosition(position);
        listener.onPersonaSelected(selectedPersona);
    }
}
