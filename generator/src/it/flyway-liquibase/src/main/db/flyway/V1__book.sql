CREATE TABLE ${prefix}_book (id INT PRIMARY KEY);
