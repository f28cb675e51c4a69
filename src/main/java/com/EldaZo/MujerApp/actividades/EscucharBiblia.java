package com.EldaZo.MujerApp.actividades;

/** The drawer's "Escuchar Biblia": the audio Bible under another name. */
public class EscucharBiblia extends PlaylistActivity {
}
