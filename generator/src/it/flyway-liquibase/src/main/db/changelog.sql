--liquibase formatted sql

--changeset it:1 context:main
CREATE TABLE ${table} (id INT PRIMARY KEY);

--changeset it:2 context:other
CREATE TABLE other_context_book (id INT PRIMARY KEY);
