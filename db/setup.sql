-- Creates the program's database, the tests' own database and their user.
-- Run as the MariaDB root user: mariadb -h 127.0.0.1 -P 3306 -u root < db/setup.sql
CREATE DATABASE IF NOT EXISTS oblebex;
CREATE DATABASE IF NOT EXISTS oblebex_test;
CREATE USER IF NOT EXISTS 'oblebex'@'localhost' IDENTIFIED BY 'oblebex';
CREATE USER IF NOT EXISTS 'oblebex'@'127.0.0.1' IDENTIFIED BY 'oblebex';
GRANT ALL ON oblebex.* TO 'oblebex'@'localhost', 'oblebex'@'127.0.0.1';
GRANT ALL ON oblebex_test.* TO 'oblebex'@'localhost', 'oblebex'@'127.0.0.1';
