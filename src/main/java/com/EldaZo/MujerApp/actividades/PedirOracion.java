/*
 * Collects a name and a request and passes them to a mail app as a mailto intent. The app itself
 * sends nothing; the user finishes sending in the mail app.
 */
package com.EldaZo.MujerApp.actividades;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.EldaZo.MujerApp.R;

/** A prayer request, sent by the mail app to the address of R.string.pedir_oracion_email. */
public class PedirOracion extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedir_oracion);
        final EditText name = findViewById(R.id.name);
        final EditText request = findViewById(R.id.request);
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = request.getText().toString().trim();
                // An empty request stops here with a toast; the name may be empty.
                if (text.isEmpty()) {
                    Toast.makeText(PedirOracion.this, "Escribe tu petición antes de enviarla", Toast.LENGTH_SHORT).show();
                    return;
                }
                // ACTION_SENDTO with a mailto: URI limits the choice to mail apps and carries the
                // recipient; the subject and body go in extras.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.pedir_oracion_email)));
                // The trimmed name is added to the end of "Petición de oración de ".
                intent.putExtra(Intent.EXTRA_SUBJECT, "Petición de oración de " + name.getText().toString().trim());
                intent.putExtra(Intent.EXTRA_TEXT, text);
                startActivity(intent);
            }
        });
    }
}
