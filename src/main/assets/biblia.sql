CREATE TABLE books (id INTEGER PRIMARY KEY, name TEXT NOT NULL, chapters INTEGER NOT NULL, divider INTEGER NOT NULL);
CREATE TABLE verses (book INTEGER NOT NULL, chapter INTEGER NOT NULL, verse INTEGER NOT NULL, text TEXT NOT NULL, favourite INTEGER NOT NULL DEFAULT 0, colour INTEGER NOT NULL DEFAULT 0, note TEXT, PRIMARY KEY (book, chapter, verse));
CREATE TABLE audio (book INTEGER NOT NULL, chapter INTEGER NOT NULL, path TEXT NOT NULL, PRIMARY KEY (book, chapter));
CREATE TABLE dictionary (word TEXT PRIMARY KEY, meaning TEXT NOT NULL);
INSERT INTO books (id, name, chapters, divider) VALUES
(1, 'Génesis', 2, 0),
(2, 'Rut', 2, 0),
(3, 'Salmos', 2, 0),
(4, 'Juan', 2, 1),
(5, 'Santiago', 2, 1),
(6, '1 Juan', 2, 1);
INSERT INTO verses (book, chapter, verse, text) VALUES
(1, 1, 1, 'EN el principio crió Dios los cielos y la tierra.'),
(1, 1, 2, 'Y la tierra estaba desordenada y vacía, y las tinieblas estaban sobre la haz del abismo, y el Espíritu de Dios se movía sobre la haz de las aguas.'),
(1, 1, 3, 'Y dijo Dios: Sea la luz: y fué la luz.'),
(1, 2, 1, 'Y FUERON acabados los cielos y la tierra, y todo su ornamento.'),
(1, 2, 2, 'Y acabó Dios en el día séptimo su obra que hizo, y reposó el día séptimo de toda su obra que había hecho.'),
(1, 2, 3, 'Y bendijo Dios al día séptimo, y santificólo, porque en él reposó de toda su obra que había Dios criado y hecho.'),
(2, 1, 1, 'Y ACONTECIÓ en los días que gobernaban los jueces, que hubo hambre en la tierra. Y un varón de Beth-lehem de Judá, fué á peregrinar en los campos de Moab, él y su mujer, y dos hijos suyos.'),
(2, 1, 2, 'El nombre de aquel varón era Elimelech, y el de su mujer Noemi; y los nombres de sus dos hijos eran, Mahalón y Chelión, Ephrateos de Beth-lehem de Judá. Llegaron pues á los campos de Moab, y asentaron allí.'),
(2, 1, 3, 'Y murió Elimelech, marido de Noemi, y quedó ella con sus dos hijos;'),
(2, 2, 1, 'Y TENÍA Noemi un pariente de su marido, varón poderoso y de hecho, de la familia de Elimelech, el cual se llamaba Booz.'),
(2, 2, 2, 'Y Ruth la Moabita dijo á Noemi: Ruégote que me dejes ir al campo, y cogeré espigas en pos de aquel á cuyos ojos hallare gracia. Y ella le respondió: Ve, hija mía.'),
(2, 2, 3, 'Fué pues, y llegando, espigó en el campo en pos de los segadores: y aconteció por ventura, que la suerte del campo era de Booz, el cual era de la parentela de Elimelech.'),
(3, 1, 1, 'BIENAVENTURADO el varón que no anduvo en consejo de malos, Ni estuvo en camino de pecadores, Ni en silla de escarnecedores se ha sentado;'),
(3, 1, 2, 'Antes en la ley de Jehová está su delicia, Y en su ley medita de día y de noche.'),
(3, 1, 3, 'Y será como el árbol plantado junto á arroyos de aguas, Que da su fruto en su tiempo, Y su hoja no cae; Y todo lo que hace, prosperará.'),
(3, 2, 1, '¿POR qué se amotinan las gentes, Y los pueblos piensan vanidad?'),
(3, 2, 2, 'Estarán los reyes de la tierra, Y príncipes consultarán unidos Contra Jehová, y contra su ungido, diciendo:'),
(3, 2, 3, 'Rompamos sus coyundas, Y echemos de nosotros sus cuerdas.'),
(4, 1, 1, 'EN el principio era el Verbo, y el Verbo era con Dios, y el Verbo era Dios.'),
(4, 1, 2, 'Este era en el principio con Dios.'),
(4, 1, 3, 'Todas las cosas por él fueron hechas; y sin él nada de lo que es hecho, fué hecho.'),
(4, 2, 1, 'Y AL tercer día hiciéronse unas bodas en Caná de Galilea; y estaba allí la madre de Jesús.'),
(4, 2, 2, 'Y fué también llamado Jesús y sus discípulos á las bodas.'),
(4, 2, 3, 'Y faltando el vino, la madre de Jesús le dijo: Vino no tienen.'),
(5, 1, 1, 'JACOBO, siervo de Dios y del Señor Jesucristo, á las doce tribus que están esparcidas, salud.'),
(5, 1, 2, 'Hermanos míos, tened por sumo gozo cuando cayereis en diversas tentaciones;'),
(5, 1, 3, 'Sabiendo que la prueba de vuestra fe obra paciencia.'),
(5, 2, 1, 'HERMANOS míos, no tengáis la fe de nuestro Señor Jesucristo glorioso en acepción de personas.'),
(5, 2, 2, 'Porque si en vuestra congregación entra un hombre con anillo de oro, y de preciosa ropa, y también entra un pobre con vestidura vil,'),
(5, 2, 3, 'Y tuviereis respeto al que trae la vestidura preciosa, y le dijereis: Siéntate tú aquí en buen lugar: y dijereis al pobre: Estáte tú allí en pie; ó siéntate aquí debajo de mi estrado:'),
(6, 1, 1, 'LO que era desde el principio, lo que hemos oído, lo que hemos visto con nuestros ojos, lo que hemos mirado, y palparon nuestras manos tocante al Verbo de vida;'),
(6, 1, 2, '(Porque la vida fué manifestada, y vimos, y testificamos, y os anunciamos aquella vida eterna, la cual estaba con el Padre, y nos ha aparecido;)'),
(6, 1, 3, 'Lo que hemos visto y oído, eso os anunciamos, para que también tengáis comunión con nosotros: y nuestra comunión verdaderamente es con el Padre, y con su Hijo Jesucristo.'),
(6, 2, 1, 'HIJITOS míos, estas cosas os escribo para que no pequéis. Y si alguno hubiere pecado, abogado tenemos para con el Padre, á Jesucristo el justo;'),
(6, 2, 2, 'Y él es la propiciación por nuestros pecados: y no solamente por los nuestros, sino también por los de todo el mundo.'),
(6, 2, 3, 'Y en esto sabemos que nosotros le hemos conocido, si guardamos sus mandamientos.');
INSERT INTO audio (book, chapter, path) SELECT DISTINCT book, chapter, 'https://audio.example/biblia/' || book || '/' || chapter || '.mp3' FROM verses;
INSERT INTO dictionary (word, meaning) VALUES
('Aleluya', 'Alabad a Jehová: expresión de alabanza y de alegría.'),
('Amén', 'Así sea: palabra con que se afirma lo que se ha dicho.'),
('Evangelio', 'Buena noticia de la salvación por medio de Jesucristo.'),
('Gracia', 'Favor de Dios que se recibe sin merecerlo.'),
('Hosanna', 'Sálvanos ahora: aclamación de alabanza.'),
('Salmo', 'Canto o poema de alabanza y oración a Dios.'),
('Verbo', 'La Palabra: en el Evangelio de Juan, nombre de Jesucristo.');
